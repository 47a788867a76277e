/*
 * Handles picking one option in a matrix cell. It marks the cell selected, records the option as
 * its text, clears the model's error states, stores the text in the answers grid, and then sends
 * the grid to the model.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.model.form.fields.MatrixField
import app.pinion.viewmodel.FormViewModel

class MatrixFieldLambda9(
    val option: String,
    val model: FormViewModel,
    val fullAnswers: MutableState<Array<Array<Any?>?>>,
    val rowIndex: Int,
    val columnIndex: Int,
    val columnKeys: List<String>,
    val selected: MutableState<Boolean>,
    val text: MutableState<String?>,
    val field: MatrixField
) : () -> Unit {

    override fun invoke() {
        selected.value = true
        text.value = option
        // Error states are reset before the new answer is written and sent.
        model.resetErrorStates()
        val answers = fullAnswers.value
        val row = answers[MatrixFieldKt.`FormMatrixField$getOriginalRowIndex`(field, model, rowIndex)]!!
        // selected was set true at the start of this method, so this branch always stores
        // text.value, which is the chosen option.
        row[field.columnTitles.indexOf(columnKeys[columnIndex])] = if (selected.value) text.value else null
        MatrixFieldKt.`FormMatrixField$setAnswer`(model, fullAnswers)
    }
}
