/*
 * Holds resume state for rateMission: invokeSuspend saves the result, sets label's top bit (1
 * becomes 1 or Int.MIN_VALUE) and calls rateMission again with itself.
 */
package app.pinion.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RateMissionContinuation(
    private val viewModel: FormViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return viewModel.rateMission(this)
    }
}
