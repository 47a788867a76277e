/*
 * Click handler that stores a fixed boolean in one matrix cell, mirrors it into fieldChecked and
 * then saves the whole array through setAnswer.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.model.form.fields.MatrixField
import app.pinion.viewmodel.FormViewModel

internal class MatrixBooleanSelect(
    private val answerArray: MutableState<Array<Array<Any?>>>,
    private val rowIndex: Int,
    private val columnIndex: Int,
    private val rowTitles: List<String>,
    private val field: MatrixField,
    private val model: FormViewModel,
    private val fieldChecked: MutableState<Boolean>,
    private val checked: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        // The row goes through getOriginalRowIndex; the column is where rowTitles[columnIndex]
        // appears in field.columnTitles, and a missing title gives -1, so the write throws.
        this.answerArray.value[getOriginalRowIndex(field, model, rowIndex)]!![this.field.columnTitles.indexOf(
            this.rowTitles[this.columnIndex]
        )] = checked
        this.fieldChecked.value = checked
        setAnswer(this.model, this.answerArray)
    }
}
