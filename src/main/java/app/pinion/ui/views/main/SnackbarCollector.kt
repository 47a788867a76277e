/*
 * Shows each emitted string as a short snackbar; emit suspends until that snackbar is dismissed or
 * times out, so messages appear one at a time.
 */
package app.pinion.ui.views.main

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

class SnackbarCollector(private val snackbarHostState: SnackbarHostState) : FlowCollector<String> {
	override suspend fun emit(value: String) {
		snackbarHostState.showSnackbar(value, duration = SnackbarDuration.Short)
	}
}
