/*
 * Checkbox change handler that casts the incoming value to Boolean (anything else throws), stores
 * it in the matched matrix cell, mirrors it into fieldChecked and saves through setAnswer; unlike
 * the checkbox form of MatrixCellValueChange, it leaves focus alone.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.model.form.fields.MatrixField
import app.pinion.viewmodel.FormViewModel

internal class MatrixCheckedChange(
    private val answerArray: MutableState<Array<Array<Any?>>>,
    private val rowIndex: Int,
    private val columnIndex: Int,
    private val rowTitles: List<String>,
    private val field: MatrixField,
    private val model: FormViewModel,
    private val fieldChecked: MutableState<Boolean>,
) : Function1<Any?, Unit> {
    override fun invoke(fieldValue: Any?) {
        this.answerArray.value[getOriginalRowIndex(field, model, rowIndex)]!![this.field.columnTitles.indexOf(
            this.rowTitles[this.columnIndex]
        )] = (fieldValue as Boolean)
        this.fieldChecked.value = fieldValue
        setAnswer(this.model, this.answerArray)
    }
}
