/*
 * Hides the exit dialog before starting the save, so the dialog is already closed if saveMission
 * is slow or throws.
 */
package app.pinion.ui.views.form

import androidx.compose.runtime.MutableState
import app.pinion.viewmodel.FormViewModel

internal fun closeExitDialogAndSave(showExitDialog: MutableState<Boolean>, viewModel: FormViewModel) {
    showExitDialog.value = false
    viewModel.saveMission()
}
