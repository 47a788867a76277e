package app.pinion.repository;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

public abstract class PushStateManager {
    /**
     * Starts true, so a push counts as pending until something sets it false.
     */
    @org.jetbrains.annotations.NotNull
    public static final StateFlowImpl _isPushPending = FlowKt.MutableStateFlow(Boolean.TRUE);
    /**
     * This is the same object as _isPushPending, not a read-only view, so a write through either
     * is seen by every collector.
     */
    public static final StateFlowImpl isPushPending = _isPushPending;
    @org.jetbrains.annotations.NotNull
    public static final StateFlowImpl _missionsRefreshRequested = FlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * StateFlow drops a value equal to the current one, so set false before requesting another
     * refresh.
     */
    public static final ReadonlyStateFlow missionsRefreshRequested = new ReadonlyStateFlow(_missionsRefreshRequested);
}
