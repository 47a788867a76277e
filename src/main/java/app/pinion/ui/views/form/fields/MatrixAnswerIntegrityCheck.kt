/*
 * Logs a normalization's violation as a breadcrumb, then records its exception; a null violation
 * does nothing.
 */
package app.pinion.ui.views.form.fields

import app.pinion.utils.breadcrumb
import app.pinion.utils.record

internal fun matrixAnswerIntegrityCheck(normalization: MatrixAnswerNormalization) {
    val violation = normalization.violation ?: return
    breadcrumb("FORM-MATRIX-INTEGRITY: ${violation.message}")
    record(violation.exception)
}
