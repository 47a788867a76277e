/*
 * Sends the typed reason to the view model, then hides the password dialog once that suspending
 * call returns.
 */
package app.pinion.ui.views.settings

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.SettingsViewModel

suspend fun cancelAccountReasonSubmit(model: SettingsViewModel, cancelReason: MutableState<String>) {
    model.onCancelAccountSubmitted(cancelReason.value)
    model.showPasswordDialog.value = false
}
