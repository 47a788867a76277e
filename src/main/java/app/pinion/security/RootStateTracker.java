package app.pinion.security;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowImpl;

/**
 * Three states: null while the check has not run, then true or false. Never treat null as false.
 */
public final class RootStateTracker {
    // null until the root check has completed
    @org.jetbrains.annotations.NotNull
    public final StateFlowImpl _isRooted = FlowKt.MutableStateFlow(null);
    @org.jetbrains.annotations.NotNull
    public final StateFlowImpl isRooted = _isRooted;
}
