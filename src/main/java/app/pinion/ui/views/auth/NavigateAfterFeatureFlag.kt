/*
 * Leaves the micro router screen once the feature flag has loaded, and starts its timeout while it
 * has not.
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.pinion.viewmodel.MicroRouterViewModel
import kotlinx.coroutines.delay
import okio.logDebug

// Removes the micro router screen from the back stack
internal val navOptionsPopUpTo: NavOptionsBuilder.() -> Unit = {
    popUpTo("micro_router") { inclusive = true }
}

internal suspend inline fun navigateAfterFeatureFlag(
    navController: NavController,
    model: MicroRouterViewModel,
    featureFlag: State<Any?>
) {
    logDebug("Launched Effect @ MicroRouterScreen: feature flag")
    // A null flag means it has not loaded yet, so the else branch starts the timeout instead.
    if (featureFlag.value != null) {
        logDebug("Launched Effect @ MicroRouterScreen: feature flag NOT NULL")
        delay(800)
        // Logged-in users go to home and others to auth. Either way micro_router is popped, so
        // back does not return to it.
        navController.navigate(
            route = if (model.loggedIn.value == true) "home" else "auth",
            builder = navOptionsPopUpTo
        )
    } else model.startFeatureFlagTimeout()
}
