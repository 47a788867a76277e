/*
 * Animates the map camera to the point for the view model's current mission, suspending while the
 * animation runs.
 */
package app.pinion.ui.views.main.missionDetails

import app.pinion.viewmodel.MissionsViewModel

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

/**
 * Anima la camera sulla posizione di destinazione
 */

suspend fun updateMapPosition(
    cameraPositionState: CameraPositionState,
    cameraPoints: java.util.ArrayList<LatLng>,
    viewModel: MissionsViewModel,
) {
    // With an index of 2 the camera centres on cameraPoints[2] at zoom 12, with no tilt or
    // bearing. A null index state or an index past the list end throws.
    cameraPositionState.animate(
        update = CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                cameraPoints[viewModel.currentMissionIndex!!.value],
                12.0f,
                0.0f,
                0.0f
            )
        ),
        durationMs = 500
    )
}
