/*
 * Handles a click on a two-choice matrix cell. The fixed answer is written into the shared grid at
 * the original row and the titled column, the cell's selected state is set to the same value, and
 * then the grid is pushed to the model.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.model.form.fields.MatrixField
import app.pinion.viewmodel.FormViewModel

// Variant 0 stores true for the cell, any other variant stores false.
class MatrixFieldLambda5(
    val fullAnswers: MutableState<Array<Array<Any?>?>>,
    val rowIndex: Int,
    val columnIndex: Int,
    val columnKeys: List<String>,
    val field: MatrixField,
    val model: FormViewModel,
    val selected: MutableState<Boolean>,
    val variant: Int
) : () -> Unit {

    override fun invoke() {
        // The variant is fixed when the handler is built, so each button gets its own instance.
        val answer = when (variant) {
            0 -> true
            else -> false
        }
        val answers = fullAnswers.value
        // Rows are looked up through getOriginalRowIndex and must be non-null.
        val row = answers[MatrixFieldKt.`FormMatrixField$getOriginalRowIndex`(field, model, rowIndex)]!!
        row[field.columnTitles.indexOf(columnKeys[columnIndex])] = answer
        // selected mirrors the stored answer, so choosing variant 1 leaves it false.
        selected.value = answer
        // The grid is sent to the model only after both the cell and selected have been updated.
        MatrixFieldKt.`FormMatrixField$setAnswer`(model, fullAnswers)
    }
}
