/*
 * Handles a value change for one matrix cell, either from a slider or from a checkbox, depending
 * on which secondary constructor built it. Both paths write into the shared answer array at the
 * original row and at the column found by title, update that cell's UI state, and then call
 * setAnswer so the view model receives the whole array.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import app.pinion.model.form.fields.MatrixField
import app.pinion.viewmodel.FormViewModel

import kotlin.math.roundToInt

// Handles a slider change when built with a slider position, else a checkbox change that also clears focus
internal class MatrixCellValueChange private constructor(
    private val answerArray: MutableState<Array<Array<Any?>>>,
    private val rowIndex: Int,
    private val columnIndex: Int,
    private val rowTitles: List<String>,
    private val field: MatrixField,
    private val model: FormViewModel,
    private val focusManager: FocusManager?,
    private val sliderPosition: MutableFloatState?,
    private val fieldChecked: MutableState<Boolean>?,
    private val fieldText: MutableState<String>?,
) : Function1<Any?, Unit> {

    /**
     * Checkbox form: sliderPosition and fieldText stay null, so invoke takes the boolean branch
     * and the !! on fieldChecked and focusManager holds.
     */
    constructor(
        answerArray: MutableState<Array<Array<Any?>>>,
        rowIndex: Int,
        columnIndex: Int,
        rowTitles: List<String>,
        focusManager: FocusManager,
        field: MatrixField,
        model: FormViewModel,
        fieldChecked: MutableState<Boolean>,
    ) : this(answerArray, rowIndex, columnIndex, rowTitles, field, model, focusManager, null, fieldChecked, null)

    /**
     * Slider form: focusManager and fieldChecked stay null, so invoke takes the slider branch and
     * the !! on fieldText holds.
     */
    constructor(
        answerArray: MutableState<Array<Array<Any?>>>,
        rowIndex: Int,
        columnIndex: Int,
        rowTitles: List<String>,
        field: MatrixField,
        model: FormViewModel,
        sliderPosition: MutableFloatState,
        fieldText: MutableState<String>,
    ) : this(answerArray, rowIndex, columnIndex, rowTitles, field, model, null, sliderPosition, null, fieldText)

    override fun invoke(fieldValue: Any?) {
        if (sliderPosition != null) {
            // fieldValue must be a Float here, or the cast throws; for example, 3.6 rounds to 4,
            // which is stored as Int 4 in the array, 4.0 in the slider and "4" in the text.
            val position = fieldValue as Float
            this.answerArray.value[getOriginalRowIndex(field, model, rowIndex)]!![this.field.columnTitles.indexOf(
                this.rowTitles[this.columnIndex]
            )] = position.roundToInt()
            // Writing the rounded value back snaps the slider to whole steps.
            sliderPosition.floatValue = position.roundToInt().toFloat()
            this.fieldText!!.value = position.roundToInt().toString()
            setAnswer(this.model, this.answerArray)
        } else {
            // fieldValue must be a Boolean here, or the cast throws.
            this.answerArray.value[getOriginalRowIndex(field, model, rowIndex)]!![this.field.columnTitles.indexOf(
                this.rowTitles[this.columnIndex]
            )] = (fieldValue as Boolean)
            this.fieldChecked!!.value = fieldValue
            setAnswer(this.model, this.answerArray)
            // Clearing focus after saving drops focus from whatever element held it.
            this.focusManager!!.clearFocus()
        }
    }
}
