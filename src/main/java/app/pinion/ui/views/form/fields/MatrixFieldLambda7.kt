/*
 * Uses one handler class for two kinds of matrix cell. The secondary constructors pick the variant
 * and leave the fields of the other kind null. Both paths write into the shared answers grid at
 * the original row and titled column, update their own UI state, and send the grid to the model.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.ui.focus.FocusOwner

import app.pinion.model.form.fields.MatrixField
import app.pinion.viewmodel.FormViewModel

import kotlin.math.roundToInt

// Variant 0 handles a rating slider value, variant 1 a checkbox change that also clears focus.
class MatrixFieldLambda7 private constructor(
    val variant: Int,
    val fullAnswers: MutableState<Array<Array<Any?>?>>,
    val rowIndex: Int,
    val columnIndex: Int,
    val columnKeys: List<String>,
    val field: MatrixField,
    val model: FormViewModel,
    val rating: ParcelableSnapshotMutableFloatState?,
    val text: MutableState<String>?,
    val selected: ParcelableSnapshotMutableState<Boolean>?,
    val focusManager: FocusOwner?
) : (Any?) -> Unit {

    /**
     * The checkbox form sets variant 1 and needs selected and focusManager, which the else branch
     * dereferences.
     */
    constructor(
        fullAnswers: MutableState<Array<Array<Any?>?>>,
        rowIndex: Int,
        columnIndex: Int,
        columnKeys: List<String>,
        focusManager: FocusOwner,
        field: MatrixField,
        model: FormViewModel,
        selected: ParcelableSnapshotMutableState<Boolean>
    ) : this(1, fullAnswers, rowIndex, columnIndex, columnKeys, field, model, null, null, selected, focusManager)

    /**
     * The rating form sets variant 0 and needs rating and text, leaving selected and focusManager
     * null.
     */
    constructor(
        fullAnswers: MutableState<Array<Array<Any?>?>>,
        rowIndex: Int,
        columnIndex: Int,
        columnKeys: List<String>,
        field: MatrixField,
        model: FormViewModel,
        rating: ParcelableSnapshotMutableFloatState,
        text: MutableState<String>
    ) : this(0, fullAnswers, rowIndex, columnIndex, columnKeys, field, model, rating, text, null, null)

    /**
     * The value must be a Float for variant 0 and a Boolean for any other variant; a wrong type
     * throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                val f = value as Float
                val answers = fullAnswers.value
                val row = answers[MatrixFieldKt.`FormMatrixField$getOriginalRowIndex`(field, model, rowIndex)]!!
                // Stores the rounded Int, not the raw float. For example, 3.5f becomes 4 and 2.49f
                // becomes 2.
                row[field.columnTitles.indexOf(columnKeys[columnIndex])] = f.roundToInt()
                // Snaps the slider state back to the whole number, so it shows exactly what was
                // stored.
                rating!!.floatValue = f.roundToInt().toFloat()
                // Keeps the text view of the rating in step, for example "4".
                text!!.value = f.roundToInt().toString()
                MatrixFieldKt.`FormMatrixField$setAnswer`(model, fullAnswers)
            }
            else -> {
                // This branch covers every variant other than 0.
                val checked = value as Boolean
                val answers = fullAnswers.value
                val row = answers[MatrixFieldKt.`FormMatrixField$getOriginalRowIndex`(field, model, rowIndex)]!!
                row[field.columnTitles.indexOf(columnKeys[columnIndex])] = checked
                selected!!.value = checked
                MatrixFieldKt.`FormMatrixField$setAnswer`(model, fullAnswers)
                // Focus is cleared after the answer is saved, so any focused text input in the
                // form gives up focus when a checkbox changes.
                focusManager!!.clearFocus()
            }
        }
    }
}
