/*
 * Holds the suspended state of UserRepository.sendTos: the step label, the last resumed result and
 * one string kept across suspension points. Resuming re-enters sendTos with null and this object.
 */
package app.pinion.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SendTosContinuation(
    val repository: UserRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    var result: Any? = null

    var savedString: String? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag a resumption so the suspending function reuses this continuation
        label = label or Int.MIN_VALUE
        return repository.sendTos(null, this)
    }
}
