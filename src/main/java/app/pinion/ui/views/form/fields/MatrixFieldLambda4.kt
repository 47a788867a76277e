/*
 * Checks text typed into a matrix cell before it is stored. For number cells it applies either a
 * decimal pattern or an integer test, and only input that passes goes to acceptAnswer together
 * with the cell's state. Text cells go straight through.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.model.form.fields.MatrixField
import app.pinion.utils.isInteger
import app.pinion.utils.form.MatrixType
import app.pinion.viewmodel.FormViewModel

import java.util.regex.Pattern

class MatrixFieldLambda4(
    val isFocused: MutableState<Boolean>,
    val matrixType: MutableState<MatrixType>,
    val isNumberCommaAllowed: MutableState<Boolean?>,
    val value: MutableState<String>,
    val isOptional: Boolean,
    val fullAnswers: MutableState<Array<Array<Any?>?>>,
    val selected: MutableState<Boolean>,
    val rowIndex: Int,
    val columnIndex: Int,
    val columnKeys: List<String>,
    val field: MatrixField,
    val model: FormViewModel,
    val text: MutableState<String>
) : (String) -> Unit {

    override fun invoke(input: String) {
        // When isFocused is true, this call does not store the input. It only clears the flag, so
        // the next change is checked as normal.
        if (!isFocused.value) {
            if (matrixType.value == MatrixType.NUMBER) {
                // isNumberCommaAllowed must be non-null whenever the type is NUMBER, or this
                // throws.
                if (isNumberCommaAllowed.value!!) {
                    // Optional sign, digits and at most three decimal places.
                    val pattern = Pattern.compile("-?\\d*[.]?\\d{0,3}")
                    // matches() tests the whole string. "-12.345", "3." and the empty string pass,
                    // while "1.2345" and "1,5" fail and are dropped without a message.
                    if (pattern.matcher(input).matches()) {
                        MatrixFieldKt.`FormMatrixField$matrixTextNumberField$acceptAnswer`(value, isOptional, fullAnswers, selected, rowIndex, columnIndex, columnKeys, field, model, text, input)
                    }
                } else if (isInteger(input)) {
                    // Without decimals, only input that isInteger accepts is stored; anything else
                    // leaves the cell as it was.
                    MatrixFieldKt.`FormMatrixField$matrixTextNumberField$acceptAnswer`(value, isOptional, fullAnswers, selected, rowIndex, columnIndex, columnKeys, field, model, text, input)
                }
            } else {
                // Cells that are not NUMBER type skip validation and store any input.
                MatrixFieldKt.`FormMatrixField$matrixTextNumberField$acceptAnswer`(value, isOptional, fullAnswers, selected, rowIndex, columnIndex, columnKeys, field, model, text, input)
            }
        } else {
            isFocused.value = false
        }
    }
}
