/*
 * A callable that hides the three cancellation dialogs by clearing their flags, then logs out
 * through the router only when the settings model asks for it.
 */
package app.pinion.ui.views.settings

import androidx.navigation.NavHostController

import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel

// Closes all dialogs and logs out when the account cancellation requires it
class CancelAccountLogoutAction(
    private val model: SettingsViewModel,
    private val microRouterViewModel: MicroRouterViewModel,
    private val controller: NavHostController
) : () -> Unit {
    override fun invoke() {
        model.showInfoDialog.value = false
        model.showConfirmationCancelDialog.value = false
        model.showPasswordDialog.value = false

        // The dialogs are cleared first, so they close even when no logout follows.
        if (model.shouldAutologout.value) {
            microRouterViewModel.logout(controller)
        }
    }
}
