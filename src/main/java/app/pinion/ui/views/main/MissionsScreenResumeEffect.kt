/*
 * On each resume, missions and push state are refreshed when a push asked for a refresh and
 * location is fully granted, and that request is then consumed. Separately, a location permission
 * request is launched again when location is not fully granted. Any lifecycle event other than
 * ON_RESUME does nothing.
 */
package app.pinion.ui.views.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import app.pinion.repository.PushLocalRepository
import app.pinion.repository.PushStateManager
import app.pinion.viewmodel.MissionsViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

@OptIn(ExperimentalPermissionsApi::class)
internal suspend fun missionsScreenResumeEffect(
    lifecycleEvent: Lifecycle.Event,
    locationPermissionsState: MultiplePermissionsState,
    shouldRefreshAfterPush: State<Boolean>,
    viewModel: MissionsViewModel,
    pushLocalRepository: PushLocalRepository?,
    rootNavController: NavHostController
) {
    if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
        // Both conditions must hold. Without location, the flag stays set and the refresh is tried
        // again on a later resume.
        if (shouldRefreshAfterPush.value && locationPermissionsState.allPermissionsGranted) {
            // The call is suspending, so the flag is consumed only after the refresh call returns.
            getAllMissionsAndCheckPush(viewModel, pushLocalRepository, rootNavController, true)
            // Consume the flag
            PushStateManager.consumeMissionsRefreshRequest()
        }
        //ask location permission agains if previous not granted
        if (!locationPermissionsState.allPermissionsGranted &&
            locationPermissionsState.revokedPermissions.isEmpty()
        ) {
            locationPermissionsState.launchMultiplePermissionRequest()
        }
    }
}
