/*
 * Stores the tapped group as the current geo-group content, then routes on its status. The intro
 * status opens the geo-groups dialog in non-reservation mode, and the missions-details status
 * opens the detail sheet through openDetail. Any other status, or a null one, only updates the
 * stored group.
 */
package app.pinion.ui.views.main

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import app.pinion.model.MissionGroup
import app.pinion.utils.GeoGroupStep
import app.pinion.viewmodel.MissionsViewModel
import kotlinx.coroutines.CoroutineScope

internal fun missionsGeoGroupClick(
    group: MissionGroup,
    geoGroupContent: MutableState<MissionGroup?>,
    isReservationDialog: MutableState<Boolean>,
    showGeoGroupsDialog: MutableState<Boolean>,
    viewModel: MissionsViewModel,
    sheetCoroutineScope: CoroutineScope,
    bottomState: ModalBottomSheetState?,
    sheetContentState: MutableState<Any?>,
) {
    geoGroupContent.value = group
    // The branch reads the value that was just assigned, so openDetail receives the same group
    // passed in.
    when (geoGroupContent.value?.status) {
        GeoGroupStep.Intro.value -> { isReservationDialog.value = false; showGeoGroupsDialog.value = true }
        GeoGroupStep.MissionsDetails.value -> { openDetail(viewModel, sheetCoroutineScope, bottomState, sheetContentState, geoGroupContent.value) }
    }
}
