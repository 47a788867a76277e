/*
 * Flips a modal bottom sheet between shown and hidden, suspending until the sheet's own hide or
 * show call returns.
 */
package app.pinion.navigation

import androidx.compose.material.ModalBottomSheetState

suspend fun toggleModalSheet(modalBottomSheetState: ModalBottomSheetState) {
    if(modalBottomSheetState.isVisible) {
        modalBottomSheetState.hide()
    }
    else {
        modalBottomSheetState.show()
    }
}
