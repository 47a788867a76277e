package app.pinion.navigation

import app.pinion.model.Mission
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Source form of SharedBottomSheetState.java (its compiled form, which stays out of the build).
 * Process-wide, so every screen that reads it shares the same values.
 */
object SharedBottomSheetState {
    var mission: Mission? = null
    var showBottomSheet: (() -> Unit)? = null

    /**
     * isBottomSheetVisible is the same flow object, so both names observe one state, initially
     * false.
     */
    val _isBottomSheetVisible = MutableStateFlow(false)
    val isBottomSheetVisible: StateFlow<Boolean> = _isBottomSheetVisible

    fun updateBsVisibility(visible: Boolean) {
        _isBottomSheetVisible.value = visible
    }
}
