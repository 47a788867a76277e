/*
 * Unregisters push for logout, then logs out through the router view model, handing it the
 * navigation controller.
 */
package app.pinion.ui.views.settings

import androidx.navigation.NavHostController
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

internal class LogoutAfterPush(
    private val viewModel: SettingsViewModel,
    private val microRouterViewModel: MicroRouterViewModel,
    private val navController: NavHostController,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Runs first. The logout call starts only after this call returns.
        this.viewModel.unregisterPushForLogout()
        this.microRouterViewModel.logout(this.navController)
    }
}
