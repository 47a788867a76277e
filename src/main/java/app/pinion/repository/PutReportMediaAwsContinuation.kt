/*
 * Holds the suspended state of UserRepository.putReportMediaAws. Besides the step label and last
 * result, it keeps a list, an iterator and an Int index across suspension points. Resuming
 * re-enters putReportMediaAws with null, null and this object.
 */
package app.pinion.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PutReportMediaAwsContinuation(
    val repository: UserRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var label: Int = 0

    var result: Any? = null

    var savedList: List<*>? = null

    var savedIterator: Iterator<*>? = null

    var savedIndex: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flag a resumption so the suspending function reuses this continuation
        label = label or Int.MIN_VALUE
        return repository.putReportMediaAws(null, null, this)
    }
}
