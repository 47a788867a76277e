/*
 * Prepares a matrix field's state before display: it hides the keyboard, raises the loading flag,
 * resolves the matrix type, sets the row order on the view model, and fills answerArray either
 * with defaults or from stored answers. It then saves through setAnswer and clears the loading
 * flag, so isLoading stays true for the whole body. hasInitialMatrixAnswer records which branch
 * ran, and for NUMBER matrices auxiliaryAnswerList receives a separator-free string copy of the
 * stored numbers.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import app.pinion.model.form.fields.MatrixField
import app.pinion.model.form.fields.convertNumberListToStringListWithoutSeparators
import app.pinion.utils.castNumberAnswer
import app.pinion.utils.form.MatrixType
import app.pinion.viewmodel.FormViewModel

internal fun matrixFieldLoadAnswers(
    keyboardController: SoftwareKeyboardController?,
    isLoading: MutableState<Boolean>,
    field: MatrixField,
    matrixType: MutableState<MatrixType>,
    isNumeric: MutableState<Boolean>,
    isDecimal: MutableState<Boolean?>,
    model: FormViewModel,
    answerArray: MutableState<Array<Array<Any?>>>,
    answerInitialValue: List<List<Any?>?>?,
    hasInitialMatrixAnswer: MutableState<Boolean>,
    auxiliaryAnswerList: MutableState<List<List<Any?>>>
) {
    keyboardController?.hide()
    isLoading.value = true

    checkMatrixType(field, matrixType, isNumeric, isDecimal)

    // Rows are shuffled only when randomAttribute has exactly two entries and the first is true;
    // the shuffle uses model.random(), and blank titles are dropped in every case.
    if (field.randomAttribute != null && field.randomAttribute.size == 2) {
        model.rowTitles.value = if (field.randomAttribute.first()) {
            field.rowTitles.filter { it != "" }.shuffled(model.random())
        } else {
            field.rowTitles.filter { it != "" }
        }
    } else {
        model.rowTitles.value = field.rowTitles.filter { it != "" }
    }
    answerArray.value = arrayOf()

    checkMatrixType(field, matrixType, isNumeric, isDecimal)

    if (answerInitialValue == null) {
        hasInitialMatrixAnswer.value = false
        // Defaults are sized by field.rowTitles, including blank titles, not by the filtered list
        // held on the model.
        answerArray.value = Array(field.rowTitles.size) { Array(field.columnTitles.size) { null } }
        for (i in answerArray.value.indices) {
            // Boolean matrices start every cell at false; other types keep null.
            if (matrixType.value == MatrixType.BOOLEAN_RADIO ||
                matrixType.value == MatrixType.BOOLEAN_CHECKBOX ||
                matrixType.value == MatrixType.BOOLEAN_TOGGLE
            ) {
                for (j in answerArray.value[i].indices) {
                    answerArray.value[i][j] = false
                }
            } else {
                // answer array is composed of Null by default
            }
        }
        auxiliaryAnswerList.value = List(field.rowTitles.size) { List(field.columnTitles.size) { null } }
    } else {
        if (matrixType.value == MatrixType.NUMBER) {
            val isDecimalValue = isDecimal.value == true
            // Each stored value becomes a string: a Number is formatted directly (2.0 gives "2.0"
            // when decimal, and 2.7 gives "2" when integer because toInt truncates), while strings
            // and other values go through castNumberAnswer, where a failure yields null; a null
            // row becomes empty.
            val sanitizedAnswers = answerInitialValue.map { row ->
                row?.map { value ->
                    when (value) {
                        null -> null
                        is Number -> if (isDecimalValue) value.toFloat().toString() else value.toInt().toString()
                        is String -> runCatching { castNumberAnswer(value, isDecimalValue) }.getOrNull()
                        else -> runCatching { castNumberAnswer(value.toString(), isDecimalValue) }.getOrNull()
                    }
                } ?: emptyList()
            }

            // The strings are parsed back to Float or Int, so any string that fails to parse
            // becomes null here while staying as text in answerArray.
            val numericRows = sanitizedAnswers.map { row ->
                row.map { value ->
                    if (value == null) {
                        null
                    } else if (isDecimalValue) {
                        value.toFloatOrNull()
                    } else {
                        value.toIntOrNull()
                    }
                }
            }

            auxiliaryAnswerList.value = convertNumberListToStringListWithoutSeparators(
                numericRows,
                isDecimalValue
            )
            answerArray.value = Array(sanitizedAnswers.size) { rowIndex ->
                sanitizedAnswers[rowIndex].toTypedArray()
            }
        } else {
            // Null stored rows become empty rows.
            answerArray.value = answerInitialValue.map { row -> row?.toTypedArray() ?: emptyArray<Any?>() }.toTypedArray()
        }
        hasInitialMatrixAnswer.value = true
    }
    // Both branches end here, so the view model receives the loaded or default array before
    // loading clears.
    setAnswer(model, answerArray)
    isLoading.value = false
}
