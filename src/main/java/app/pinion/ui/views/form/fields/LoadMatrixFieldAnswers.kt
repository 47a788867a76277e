/*
 * Prepares a matrix form field for display by setting the matrix type flags, writing the row
 * titles to the view model (shuffled when asked), and building the answer grid. The grid is either
 * fresh defaults or a copy of a prior answer, and it is then handed to the view model. isLoading
 * stays true for the whole synchronous run.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.model.form.fields.MatrixField
import app.pinion.model.form.fields.convertNumberListToStringListWithoutSeparators
import app.pinion.utils.form.MatrixType
import app.pinion.viewmodel.FormViewModel

import kotlin.random.Random

fun loadMatrixFieldAnswers(
    isLoading: MutableState<Boolean>,
    field: MatrixField,
    matrixType: MutableState<MatrixType>,
    isNumeric: MutableState<Boolean>,
    isDecimal: MutableState<Boolean>,
    viewModel: FormViewModel,
    answerArray: MutableState<Array<Array<Any?>?>>,
    hasInitialMatrixAnswer: MutableState<Boolean>,
    auxiliaryAnswerList: MutableState<List<List<Any?>>>,
    answerInitialValue: MutableState<List<List<Any?>?>?>,
) {
    isLoading.value = true

    checkMatrixType(field, matrixType, isNumeric, isDecimal)

    val randomRows = field.randomAttribute
    // Random ordering applies only when exactly two flags are present, and the first flag chooses
    // shuffling. Blank titles are dropped in every branch.
    if (randomRows != null && field.randomAttribute.size == 2) {
        viewModel.rowTitles.value = if (randomRows.first()) {
            val shuffledList =
                field.rowTitles.filter { it != "" }.shuffled(Random(Random.nextInt()))
            shuffledList
        } else {
            field.rowTitles.filter { it != "" }
        }
    } else {
        viewModel.rowTitles.value = field.rowTitles.filter { it != "" }
    }

    answerArray.value = emptyArray()

    checkMatrixType(field, matrixType, isNumeric, isDecimal)

    if (answerInitialValue.value == null) {
        hasInitialMatrixAnswer.value = false
        // The grid is sized from the unfiltered titles, so blank titles still get a row. For
        // example, ["A","","B"] gives three grid rows but only two shown titles.
        answerArray.value = Array<Array<Any?>?>(field.rowTitles.size) {
            arrayOfNulls(field.columnTitles.size)
        }

        // Boolean matrix types start every cell as false instead of null.
        if (matrixType.value == MatrixType.BOOLEAN_RADIO ||
            matrixType.value == MatrixType.BOOLEAN_CHECKBOX ||
            matrixType.value == MatrixType.BOOLEAN_TOGGLE
        ) {
            answerArray.value!!.forEachIndexed { row, _ ->
                answerArray.value!![row]!!.forEachIndexed { index, _ ->
                    answerArray.value!![row]!![index] = false
                }
            }
        }

        // Initialize auxiliary list with nulls
        auxiliaryAnswerList.value = List(field.rowTitles.size) {
            List(field.columnTitles.size) {
                null
            }
        }
    } else {
        if (matrixType.value == MatrixType.NUMBER) {
            // Strings are parsed as Float when decimal, otherwise as Int. Unparsable values and
            // other types become null, and null rows become empty lists.
            val newAnswerInitialValue = answerInitialValue.value?.map { row ->
                row?.map {
                    if (it is Number) {
                        it
                    } else if (it is String) {
                        if (isDecimal.value ?: false) it.toFloatOrNull() else it.toIntOrNull()
                    } else {
                        null
                    }
                } ?: emptyList()
            } ?: emptyList()
            auxiliaryAnswerList.value =
                convertNumberListToStringListWithoutSeparators(newAnswerInitialValue, isDecimal.value ?: false)
        }

        // Null stored rows become empty rows.
        answerArray.value = answerInitialValue.value!!.map { row ->
            row?.toTypedArray() ?: emptyArray<Any?>()
        }.toTypedArray()
        hasInitialMatrixAnswer.value = true
    }


    // Pass the initialized answers on to the view model
    setAnswer(viewModel, answerArray)

    isLoading.value = false
}
