/*
 * Suspends until the modal bottom sheet finishes its hide animation.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.material.ModalBottomSheetState

private suspend fun hideBottomSheet(
    bottomSheetState: ModalBottomSheetState
) {
    bottomSheetState.hide()
}
