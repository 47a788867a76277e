/*
 * Process-wide static state for one bottom sheet: the mission it refers to, a stored
 * showBottomSheet lambda, and a visibility flow that starts as false. Both of the first two are
 * null until they are assigned.
 */
package app.pinion.navigation;

import androidx.compose.runtime.GapComposer$$ExternalSyntheticLambda0;

import app.pinion.model.Mission;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowImpl;

public abstract class SharedBottomSheetState {
    public static Mission mission;
    public static GapComposer$$ExternalSyntheticLambda0 showBottomSheet;
    public static final StateFlowImpl _isBottomSheetVisible = FlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * Refers to the same object as _isBottomSheetVisible, so a value written through either name
     * is seen through both.
     */
    public static final StateFlowImpl isBottomSheetVisible = SharedBottomSheetState._isBottomSheetVisible;
}
