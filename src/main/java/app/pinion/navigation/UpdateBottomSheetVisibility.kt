/*
 * Copies a modal bottom sheet's target state into SharedBottomSheetState as a single visible or
 * not-visible flag.
 */
package app.pinion.navigation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
fun updateBottomSheetVisibility(modalBottomSheetState: ModalBottomSheetState) {
    // Uses targetValue, so the flag flips as soon as the sheet starts moving toward Expanded.
    // HalfExpanded and Hidden both count as not visible.
    val isSheetVisible = modalBottomSheetState.targetValue == ModalBottomSheetValue.Expanded
    if (isSheetVisible) {
        // Sheet is open (Expansion level reached)
        SharedBottomSheetState.updateBsVisibility(true)
    } else {
        // Sheet is closed (collapsed/hidden)
        SharedBottomSheetState.updateBsVisibility(false)
    }
}
