/*
 * Fetches near missions after a one-second delay in the given scope when every location permission
 * is held; otherwise it only asks for permission, and the permission-result handler later calls
 * launchNearMissionsLoad to run the same delayed fetch.
 */
package app.pinion.ui.views.main

import android.location.Location
import androidx.compose.runtime.MutableState
import app.pinion.viewmodel.MapviewViewModel
import com.google.accompanist.permissions.MultiplePermissionsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun loadNearMissions(
    locationPermissionsState: MultiplePermissionsState,
    scope: CoroutineScope,
    viewModel: MapviewViewModel,
    currentLocation: MutableState<Location?>
) {
    if (locationPermissionsState.allPermissionsGranted) {
        scope.launch {
            delay(1000)
            // The location is read after the delay, so a value set during that second is the one
            // sent.
            viewModel.getNearMissions(currentLocation.value)
        }
    } else {
        locationPermissionsState.launchMultiplePermissionRequest()
    }
}

// Called once the location permissions have been granted
fun launchNearMissionsLoad(
    scope: CoroutineScope,
    viewModel: MapviewViewModel,
    currentLocation: MutableState<Location?>
) {
    scope.launch {
        delay(1000)
        viewModel.getNearMissions(currentLocation.value)
    }
}
