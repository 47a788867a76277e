/*
 * Describes an answer integrity problem by signature, message and the exception to record.
 */
package app.pinion.ui.views.form.fields

data class MatrixAnswerViolation(
    val signature: String,
    val message: String,
    val exception: IllegalStateException
)
