/*
 * Moves the map camera to the current mission. launchMapPositionUpdate is the non-suspending entry
 * that starts updateMapPosition in the given scope. updateMapPosition reads the current index from
 * the view model, takes the point at that index and animates the camera there.
 */
package app.pinion.ui.views.main.missionDetails

import app.pinion.viewmodel.MissionsViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the camera animation towards the current mission in [scope].
 */
fun launchMapPositionUpdate(
    scope: CoroutineScope,
    cameraPositionState: CameraPositionState,
    cameraPoints: ArrayList<LatLng>,
    viewModel: MissionsViewModel,
) {
    scope.launch {
        updateMapPosition(
            cameraPositionState,
            cameraPoints,
            viewModel,
        )
    }
}

/**
 * Animates the camera to the point of the current mission.
 */
suspend fun updateMapPosition(
    cameraPositionState: CameraPositionState,
    cameraPoints: ArrayList<LatLng>,
    viewModel: MissionsViewModel,
) {
    // This throws if currentMissionIndex is null or its value lies outside cameraPoints. The index
    // must therefore be set first, as observePagerCameraSync does.
    val currentMissionIndex = viewModel.currentMissionIndex!!.value
    val location = cameraPoints[currentMissionIndex]
    // The 500 is the animation length in milliseconds.
    cameraPositionState.animate(
        CameraUpdateFactory.newCameraPosition(CameraPosition(location, 12.0f, 0.0f, 0.0f)),
        500,
    )
}
