/*
 * Disposable effect result that, when disposed, clears the shared bottom sheet's mission and its
 * show callback.
 */
package app.pinion.navigation

import androidx.compose.runtime.DisposableEffectResult

class ClearSharedBottomSheetState : DisposableEffectResult {
    override fun dispose() {
        SharedBottomSheetState.mission = null
        SharedBottomSheetState.showBottomSheet = null
    }
}
