/*
 * Composes one of two settings screens depending on screenIndex, giving either screen the same
 * navigation controller and view models.
 */
package app.pinion.ui.views.settings

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel

internal class ChangePasswordLambda(
    private val navController: NavHostController,
    private val viewModel: SettingsViewModel,
    private val microRouterViewModel: MicroRouterViewModel,
    private val screenIndex: Int,
) {
    // 0 shows the change password screen, anything else the cancel account reason screen
    @Composable
    operator fun invoke() {
        // No state is kept between calls. The screen depends only on the screenIndex this instance
        // was built with, so the caller changes screens by passing a new index.
        when(screenIndex) {
            0 -> {
                ChangePasswordScreen(
                    navController,
                    viewModel,
                    microRouterViewModel,
                )
            }
            else -> {
                CancelAccountReasonScreen(
                    navController,
                    viewModel,
                    microRouterViewModel,
                )
            }
        }
    }
}
