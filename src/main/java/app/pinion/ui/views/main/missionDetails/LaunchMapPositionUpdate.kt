/*
 * Starts the map repositioning in a new coroutine on the given scope, so a caller that cannot
 * suspend, such as a click handler, can trigger it and return at once.
 */
package app.pinion.ui.views.main.missionDetails

import app.pinion.viewmodel.MissionsViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Lança no scope a atualização da posição do mapa.
 */
internal fun launchMapPositionUpdate(
    scope: CoroutineScope,
    cameraPositionState: CameraPositionState,
    mockLocationsGeoGroup: ArrayList<LatLng>,
    viewModel: MissionsViewModel,
) {
    // The returned Job is discarded, so only the scope can cancel this work.
    scope.launch {
        GeoGroupMissionDetailsUpdateMapPosition(
            cameraPositionState = cameraPositionState,
            mockLocationsGeoGroup = mockLocationsGeoGroup,
            viewModel = viewModel
        )
    }
}
