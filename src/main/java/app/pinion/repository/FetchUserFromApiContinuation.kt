/*
 * Holds the suspended state of UserRepository.fetchUserFromApi: the step label, the last resumed
 * result, and two object refs and two plain values kept across suspension points. Resuming calls
 * fetchUserFromApi again with false and this object.
 */
package app.pinion.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class FetchUserFromApiContinuation(
    val repository: UserRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    var result: Any? = null

    var savedRef0: Ref.ObjectRef<Any?>? = null

    var savedAny1: Any? = null

    var savedAny2: Any? = null

    var savedRef3: Ref.ObjectRef<Any?>? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag a resumption so the suspending function reuses this continuation
        label = label or Int.MIN_VALUE
        return repository.fetchUserFromApi(false, this)
    }
}
