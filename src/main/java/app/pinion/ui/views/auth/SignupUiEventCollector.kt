/*
 * Turns the signup view model's one-shot UI events into Android side effects, suspending while it
 * collects them: it navigates home, shows snackbars, or opens a date picker whose choice is sent
 * back to the view model.
 */
package app.pinion.ui.views.auth

import android.content.Context
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.pinion.ui.components.Pickers
import app.pinion.viewmodel.SignupEvent
import app.pinion.viewmodel.SignupUiEvent
import app.pinion.viewmodel.SignupUiState
import app.pinion.viewmodel.SignupViewModel
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectSignupUiEvents(
    context: Context,
    snackbarHostState: SnackbarHostState,
    uiState: State<SignupUiState>,
    navController: NavHostController,
    viewModel: SignupViewModel
) {
    // collectLatest cancels an unfinished handler when a newer event arrives, so a suspended
    // snackbar is cut short.
    viewModel.uiEvent.collectLatest { event ->
        when (event) {
            SignupUiEvent.NavigateHome -> {
                navController.navigate("home") {
                    // Popping inclusively up to the graph's id clears the whole back stack, so
                    // Back from home does not reopen signup.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            }
            is SignupUiEvent.ShowMessage -> {
                // A literal message takes precedence over the resource id; with neither, the text
                // is empty and no snackbar is shown.
                val message = event.message ?: event.resId?.let(context::getString).orEmpty()
                if (message.isNotBlank()) {
                    snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
                }
            }
            is SignupUiEvent.ShowDatePicker -> {
                // The picker hands back the day as "yyyy-MM-dd".
                Pickers(context).showDatePickerDialog(uiState.value.dateOfBirth) { date: Any? ->
                    viewModel.onEvent(SignupEvent.BirthDateChanged(date as String))
                }
            }
        }
    }
}
