/*
 * Callback with no arguments that sets both of its Boolean states to true each time it is invoked.
 */
package app.pinion.navigation

import androidx.compose.runtime.MutableState

class HomeScaffoldErrorDialogCallback(
    private val showErrorDialog: MutableState<Boolean>,
    private val errorStateBundle: MutableState<Boolean>
): Function0<Unit> {
    override fun invoke() {
        showErrorDialog.value = true
        errorStateBundle.value = true
    }
}
