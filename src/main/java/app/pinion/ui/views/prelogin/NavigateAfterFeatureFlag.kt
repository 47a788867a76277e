/*
 * After a feature flag is present, waits 800 ms, then sends logged-in users to home and others to
 * auth through safeNavigate from micro_router.
 */
package app.pinion.ui.views.prelogin

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import app.pinion.model.FeatureFlag
import app.pinion.navigation.safeNavigate
import app.pinion.viewmodel.MicroRouterViewModel

import kotlinx.coroutines.delay

suspend fun navigateAfterFeatureFlag(
    navController: NavHostController,
    viewModel: MicroRouterViewModel,
    featureFlag: State<FeatureFlag?>
) {
    // While the flag is null the function returns at once and navigates nowhere.
    if (featureFlag.value != null) {
        val destination: String
        // loggedIn is read only after this suspending delay, so the route follows the login state
        // at that moment.
        delay(800L)
        if (viewModel.loggedIn.value) {
            destination = "home"
        } else {
            destination = "auth"
        }
        safeNavigate(navController, destination, "micro_router", true, true)
    }
}
