/*
 * Binds a rating call to its Continuation alone. Branch 0 rates a Form through
 * FormRepository.missionRating; any other classId calls endReport on ReportRepository's
 * reportInterface.
 */
package app.pinion.repository

import app.pinion.model.form.Form
import kotlin.coroutines.Continuation

// Shared function object; classId selects which bound call is made.
internal class FormRepositoryRateMissionFunction(
    private val classId: Int,
    private val receiver: Any,
    private val form: Any,
    private val rating: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                return (receiver as FormRepository).missionRating(
                    form as Form,
                    rating,
                    p1 as Continuation<Unit>
                )
            }
            else -> {
                // Here the form field must hold a String rather than a Form, and rating is passed
                // as the Int argument.
                return (receiver as ReportRepository).reportInterface.endReport(
                    form as String,
                    rating,
                    p1 as Continuation<Boolean>
                )
            }
        }
    }
}
