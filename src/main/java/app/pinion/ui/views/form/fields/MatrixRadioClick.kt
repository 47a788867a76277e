/*
 * Click handler that holds its label, model, answer array, indexes, row titles, checked state and
 * field so it can forward them unchanged to matrixBooleanRadioFieldRadioClicked without arguments.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.model.form.fields.MatrixField
import app.pinion.viewmodel.FormViewModel

internal class MatrixRadioClick(
    private val label: String,
    private val model: FormViewModel,
    private val answerArray: MutableState<Array<Array<Any?>>>,
    private val rowIndex: Int,
    private val columnIndex: Int,
    private val rowTitles: List<String>,
    private val fieldChecked: MutableState<Boolean>,
    private val field: MatrixField,
) : Function0<Unit> {
    override fun invoke() {
        matrixBooleanRadioFieldRadioClicked(label, model, answerArray, rowIndex, columnIndex, this.rowTitles, fieldChecked, field)
    }
}
