/*
 * Keeps two app-wide boolean flags in static MutableStateFlows, each paired with a StateFlow for
 * observers. The push-pending flag starts true and is changed through markIsPushPending. The
 * missions-refresh flag starts false, and consumeMissionsRefreshRequest resets it to false.
 */
package app.pinion.repository;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class PushStateManager {
    @org.jetbrains.annotations.NotNull
    public static final MutableStateFlow<Boolean> _isPushPending = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    /**
     * Same object as _isPushPending, only typed as StateFlow, whereas missionsRefreshRequested is
     * wrapped by asStateFlow.
     */
    public static final StateFlow<Boolean> isPushPending = _isPushPending;
    @org.jetbrains.annotations.NotNull
    public static final MutableStateFlow<Boolean> _missionsRefreshRequested = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final StateFlow<Boolean> missionsRefreshRequested = FlowKt.asStateFlow(_missionsRefreshRequested);

    public static final void markIsPushPending(boolean pending) {
        _isPushPending.setValue(pending);
    }

    public static final void consumeMissionsRefreshRequest() {
        _missionsRefreshRequested.setValue(Boolean.FALSE);
    }
}
