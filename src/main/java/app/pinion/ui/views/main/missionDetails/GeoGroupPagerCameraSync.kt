/*
 * Keeps the view model and the map in step with the pager. Each new current page becomes the
 * mission index, and then a camera move to that mission's point starts.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import app.pinion.viewmodel.MissionsViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

/**
 * Follows the pager's current page and moves the map camera to the matching mission.
 */
suspend fun observePagerCameraSync(
    pagerState: PagerState,
    viewModel: MissionsViewModel,
    scope: CoroutineScope,
    cameraPositionState: CameraPositionState,
    cameraPoints: ArrayList<LatLng>,
) {
    // snapshotFlow emits only when currentPage changes, and collect does not return, so this
    // suspends until its coroutine is cancelled.
    snapshotFlow { pagerState.currentPage }.collect { page ->
        viewModel.setCurrentMissionIndex(page)
        // The index is set first because updateMapPosition reads it back from the view model
        // rather than taking the page.
        launchMapPositionUpdate(
            scope,
            cameraPositionState,
            cameraPoints,
            viewModel,
        )
    }
}
