/*
 * Handles a checkbox change for one matrix cell. It writes the new boolean into the shared answers
 * grid, updates the cell's selected state, and then sends the whole grid to the model.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableState

import app.pinion.model.form.fields.MatrixField
import app.pinion.viewmodel.FormViewModel

class MatrixFieldLambda11(
    val fullAnswers: MutableState<Array<Array<Any?>?>>,
    val rowIndex: Int,
    val columnIndex: Int,
    val columnKeys: List<String>,
    val field: MatrixField,
    val model: FormViewModel,
    val selected: ParcelableSnapshotMutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        val answers = fullAnswers.value
        // The row index is first mapped through getOriginalRowIndex, so the grid is addressed by
        // original row order rather than display order. A null row throws here.
        val row = answers[MatrixFieldKt.`FormMatrixField$getOriginalRowIndex`(field, model, rowIndex)]!!
        // Finds the column by looking up its key in columnTitles; a key that is missing gives -1
        // and makes the store throw.
        row[field.columnTitles.indexOf(columnKeys[columnIndex])] = checked
        selected.value = checked
        // Runs after the in-place edit, so the model receives the grid with this cell already
        // changed.
        MatrixFieldKt.`FormMatrixField$setAnswer`(model, fullAnswers)
    }
}
