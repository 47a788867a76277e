/*
 * Forwards a radio-button click on one option of a boolean matrix cell to the shared radioClicked
 * routine in MatrixFieldKt.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.model.form.fields.MatrixField
import app.pinion.viewmodel.FormViewModel

class MatrixFieldLambda2(
    val option: String,
    val model: FormViewModel,
    val fullAnswers: MutableState<Array<Array<Any?>?>>,
    val rowIndex: Int,
    val columnIndex: Int,
    val columnKeys: List<String>,
    val selected: MutableState<Boolean>,
    val field: MatrixField
) : () -> Unit {

    override fun invoke() {
        // Passes every captured value through in the same order, so all handling of the click
        // lives in radioClicked.
        MatrixFieldKt.`FormMatrixField$matrixBooleanRadioField$lambda$95$radioClicked`(
            option, model, fullAnswers, rowIndex, columnIndex, columnKeys, selected, field
        )
    }
}
