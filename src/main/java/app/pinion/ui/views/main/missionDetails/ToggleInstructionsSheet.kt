/*
 * Suspends while the instructions scaffold's sheet switches state: collapsed becomes expanded,
 * anything else collapses.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
private suspend fun toggleInstructionsSheet(
    instructionsSheetState: BottomSheetScaffoldState
) {
    val bottomSheetState = instructionsSheetState.bottomSheetState
    // Only a collapsed sheet expands; an expanded one collapses.
    if (bottomSheetState.isCollapsed) {
        bottomSheetState.expand()
    } else {
        bottomSheetState.collapse()
    }
}
