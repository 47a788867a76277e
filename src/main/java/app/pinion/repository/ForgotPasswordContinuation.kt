/*
 * Holds the suspended state of UserRepository.forgotPassword: the step label, the last resumed
 * result, and two strings and an Int kept across suspension points. Resuming calls forgotPassword
 * again with this object and null for both other arguments.
 */
package app.pinion.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ForgotPasswordContinuation(
    val repository: UserRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    var result: Any? = null

    var savedString0: String? = null

    var savedString1: String? = null

    var savedInteger: Int? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag a resumption so the suspending function reuses this continuation
        label = label or Int.MIN_VALUE
        return repository.forgotPassword(null, null, this)
    }
}
