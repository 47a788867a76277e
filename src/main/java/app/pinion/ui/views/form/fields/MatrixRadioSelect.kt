/*
 * Select handler that shows the chosen label as the error message, clears the view model's error
 * states, then writes into the matched matrix cell and saves through setAnswer.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.model.form.fields.MatrixField
import app.pinion.viewmodel.FormViewModel

internal class MatrixRadioSelect(
    private val label: String,
    private val model: FormViewModel,
    private val answerArray: MutableState<Array<Array<Any?>>>,
    private val rowIndex: Int,
    private val columnIndex: Int,
    private val rowTitles: List<String>,
    private val showError: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val field: MatrixField,
) : Function0<Unit> {
    override fun invoke() {
        showError.value = true
        errorMessage.value = label
        model.resetErrorStates()
        // Because showError is set to true first, the value stored in the cell is the label
        // string.
        answerArray.value[getOriginalRowIndex(field, model, rowIndex)]!![field.columnTitles.indexOf(
            rowTitles[columnIndex]
        )] = if (showError.value) errorMessage.value else null
        setAnswer(model, answerArray)
    }
}
