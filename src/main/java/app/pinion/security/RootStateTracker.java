/*
 * Holds a per-instance rooted flag: isRooted exposes the same flow that markRootedState writes, so
 * observers see null first, then true or false.
 */
package app.pinion.security;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class RootStateTracker {
    // null until the root check has completed
    @org.jetbrains.annotations.NotNull
    public final MutableStateFlow<Boolean> _isRooted = StateFlowKt.MutableStateFlow(null);
    @org.jetbrains.annotations.NotNull
    public final StateFlow<Boolean> isRooted = _isRooted;

    /**
     * Takes a primitive boolean, so this method can never put the flow back to null.
     */
    public final void markRootedState(boolean rooted) {
        _isRooted.setValue(rooted);
    }
}
