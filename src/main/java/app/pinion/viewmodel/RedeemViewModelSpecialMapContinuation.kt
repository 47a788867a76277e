@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pinion.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class MissionsViewModelSpecialMapContinuation(
    val outer: RedeemViewModelSpecialMapCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    /**
     * The high bit marks a resumed call; the remaining bits hold emit's saved suspension point.
     */
    var label: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored so emit can read the outcome on re-entry, since it is called again with a null
        // value.
        this.result = result
        // Flags the continuation as resumed so the collector continues from its saved state
        this.label = this.label or Integer.MIN_VALUE
        return outer.emit(null, this)
    }
}
