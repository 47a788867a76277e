/*
 * Holds the suspended state of UserRepository.putVrfMediaAws: the step label, the last resumed
 * result and an iterator kept across suspension points. Resuming re-enters putVrfMediaAws with
 * null and this object.
 */
package app.pinion.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PutVrfMediaAwsContinuation(
    val repository: UserRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    var result: Any? = null

    var savedIterator: Iterator<*>? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag a resumption so the suspending function reuses this continuation
        label = label or Int.MIN_VALUE
        return repository.putVrfMediaAws(null, this)
    }
}
