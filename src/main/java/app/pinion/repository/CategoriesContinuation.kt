/*
 * Carries the suspended state of ReportRepository.categories: on resumption it stores the result,
 * sets the sign bit of label and calls categories again with itself, while the other fields keep
 * values across resumptions.
 */
package app.pinion.repository

import app.pinion.network.Resource
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("unused")
class CategoriesContinuation(val repository: ReportRepository, impl: ContinuationImpl?): ContinuationImpl(impl) {

    var result: Any? = null
    var label = 0
    var resource: Resource? = null
    var index: Int? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label.or(Int.MIN_VALUE)
        return repository.categories(this)
    }




}
