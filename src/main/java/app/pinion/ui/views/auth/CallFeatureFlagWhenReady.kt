/*
 * Starts the feature flag request from the micro router screen, but only once the API settings are
 * ready and the internet is reachable.
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.State
import app.pinion.viewmodel.MicroRouterViewModel
import okio.logDebug

internal suspend inline fun callFeatureFlagWhenReady(
    model: MicroRouterViewModel,
    isApiSettingsReady: State<Boolean>
) {
    logDebug("Launched Effect @ MicroRouterScreen: lastLocation and isApiSettingsReady")
    // Comparing with true treats a null state as not ready, so in that case nothing is called.
    if (isApiSettingsReady.value == true && model.isInternetAvailable.value == true) {
        logDebug("Launched Effect @ MicroRouterScreen: lastLocation and isApiSettingsReady = Calling feature flag...")
        // Will navigate in separate method on feature flag success
        model.callFeatureFlag()
    }
}
