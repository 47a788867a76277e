/*
 * Links pager scrolling to map focus: each page the pager lands on becomes a flow value and is
 * handed to a RequestFocus collector built from the view model, scope and map state.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.runtime.snapshotFlow
import app.pinion.viewmodel.MissionsViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

/**
 * Observa currentPage do pager via snapshotFlow e repassa cada página ao coletor.
 */
internal suspend fun observePagerPage(
    pagerState: DefaultPagerState,
    viewModel: MissionsViewModel,
    scope: CoroutineScope,
    cameraPositionState: CameraPositionState,
    mockLocationsGeoGroup: ArrayList<LatLng>,
) {
    // snapshotFlow emits the current page when collection starts, then only when the page actually
    // changes.
    val snapshotFlow = snapshotFlow({ pagerState.currentPage })
    val onCurrentPageChanged = RequestFocus(
        viewModel = viewModel,
        scope = scope,
        cameraPositionState = cameraPositionState,
        mockLocationsGeoGroup = mockLocationsGeoGroup
    )
    // collect never returns for a snapshotFlow, so this suspends until the calling coroutine is
    // cancelled.
    snapshotFlow.collect(onCurrentPageChanged)
}
