/*
 * Keeps the state of a suspended UserRepository.editProfile call. label is the resume step, result
 * is the value it was resumed with, and savedInteger keeps an Int across suspension. Resuming
 * re-enters editProfile with this object.
 */
package app.pinion.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EditProfileContinuation(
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
        return repository.editProfile(null, null, null, null, null, this)
    }
}
