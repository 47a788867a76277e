/*
 * Runs the forgot-password request and, only when it returns Resource.Success, closes the dialog,
 * unregisters push and logs out through the micro router on the root nav controller. Any other
 * result keeps the session and raises the settings info dialog with the generic error text.
 */
package app.pinion.ui.views.main

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.pinion.network.Resource
import app.pinion.viewmodel.LoginViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R

class ForgotPasswordLogoutAction(
    private val loginViewModel: LoginViewModel,
    private val showForgotPasswordDialog: MutableState<Boolean>,
    private val settingsViewModel: SettingsViewModel,
    private val microRouterViewModel: MicroRouterViewModel,
    private val rootNavController: NavHostController,
) {
    suspend operator fun invoke() {
        val s = loginViewModel.submitForgotPassword()
        if (s is Resource.Success<*>) {
            showForgotPasswordDialog.value = false
            // Push unregistration is called before logout starts.
            settingsViewModel.unregisterPushForLogout()
            microRouterViewModel.logout(rootNavController)
        } else {
            // The message is set before the show flag is raised.
            settingsViewModel.dialogMessage.value = R.string.generic_error_message
            settingsViewModel.showInfoDialog.value = true
        }
    }
}
