/*
 * Holds a normalized answer row list, possibly null, with an optional violation.
 */
package app.pinion.ui.views.form.fields

data class MatrixAnswerNormalization(
    val value: ArrayList<Any?>?,
    val violation: MatrixAnswerViolation?
)
