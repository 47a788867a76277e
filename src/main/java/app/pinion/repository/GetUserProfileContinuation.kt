/*
 * Holds the suspended state of UserRepository.getUserProfile: the step label, the last resumed
 * result and one Int kept across suspension points. Resuming re-enters getUserProfile with this
 * object as its only argument.
 */
package app.pinion.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GetUserProfileContinuation(
    val repository: UserRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    var result: Any? = null

    var savedInteger: Int? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag a resumption so the suspending function reuses this continuation
        label = label or Int.MIN_VALUE
        return repository.getUserProfile(this)
    }
}
