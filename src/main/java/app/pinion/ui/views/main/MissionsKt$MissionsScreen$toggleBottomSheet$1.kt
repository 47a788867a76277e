/*
 * Toggles a modal bottom sheet: when hidden it installs the given content and shows the sheet,
 * otherwise it clears the content and hides the sheet, suspending while the sheet animates.
 */
package app.pinion.ui.views.main

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@ExperimentalMaterialApi
suspend fun toggleBottomSheet(
    bottomSheetScaffoldState: ModalBottomSheetState,
    activeSheetContent: MutableState<(@Composable () -> Unit)?>,
    content: @Composable () -> Unit
) {
    if (!bottomSheetScaffoldState.isVisible) {
        activeSheetContent.value = content
        bottomSheetScaffoldState.show()
    } else {
        activeSheetContent.value = null
        bottomSheetScaffoldState.hide()
    }
}
