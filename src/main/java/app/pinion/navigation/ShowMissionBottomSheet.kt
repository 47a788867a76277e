/*
 * Loads SharedBottomSheetState.mission into the sheet content, then suspends until the modal
 * sheet's show animation finishes.
 */
package app.pinion.navigation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

class ShowMissionBottomSheet (
    private val sheetContent: MutableState<Any?>,
    private val modalBottomSheetState: ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        sheetContent.value = SharedBottomSheetState.mission
        modalBottomSheetState.show()
    }
}
