/*
 * Text change handler for a matrix cell that filters input by matrix type. Each accepted string
 * goes to matrixTextNumberFieldAcceptAnswer together with the cell coordinates and the shared
 * state it captured, and rejected input is simply dropped.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.model.form.fields.MatrixField
import app.pinion.utils.form.MatrixType
import app.pinion.utils.isInteger
import app.pinion.viewmodel.FormViewModel

import java.util.regex.Pattern

/**
 * isError is fixed at construction and passed through unchanged to every accept call.
 */
internal class MatrixTextNumberValueChange(
    private val errorShown: MutableState<Boolean>,
    private val matrixType: MutableState<MatrixType>,
    private val isDecimal: MutableState<Boolean?>,
    private val answerArray: MutableState<Array<Array<Any?>>>,
    private val isError: Boolean,
    private val hasInitialMatrixAnswer: MutableState<Boolean>,
    private val focusRequested: MutableState<Boolean>,
    private val rowIndex: Int,
    private val columnIndex: Int,
    private val rowTitles: List<String>,
    private val field: MatrixField,
    private val model: FormViewModel,
    private val auxiliaryAnswerList: MutableState<List<List<Any?>>>,
) : Function1<String, Unit> {
    override fun invoke(input: String) {
        // While errorShown is set, the change only resets it and the input is ignored
        if (!errorShown.value) {
            // Only NUMBER matrices are filtered; any other type accepts every string.
            if (matrixType.value == MatrixType.NUMBER) {
                // isDecimal must be set for NUMBER matrices, or the !! throws.
                if (isDecimal.value!!) {
                    // The pattern allows an optional minus, digits, an optional dot and up to
                    // three decimals: "-12.345" and ".5" pass, while "1.2345" and "1,5" fail. An
                    // empty string, a lone "-" or "." also match, so partial input typed along the
                    // way is kept.
                    if (Pattern.compile("-?\\d*[.]?\\d{0,3}").matcher(input).matches()) {
                        matrixTextNumberFieldAcceptAnswer(
                            answerArray = answerArray,
                            isError = isError,
                            hasInitialMatrixAnswer = hasInitialMatrixAnswer,
                            focusRequested = focusRequested,
                            rowIndex = rowIndex,
                            columnIndex = columnIndex,
                            rowTitles = rowTitles,
                            field = field,
                            model = model,
                            auxiliaryAnswerList = auxiliaryAnswerList,
                            value = input
                        )
                    }
                } else if (isInteger(input)) {
                    // Integer matrices accept whatever isInteger approves.
                    matrixTextNumberFieldAcceptAnswer(
                        answerArray = answerArray,
                        isError = isError,
                        hasInitialMatrixAnswer = hasInitialMatrixAnswer,
                        focusRequested = focusRequested,
                        rowIndex = rowIndex,
                        columnIndex = columnIndex,
                        rowTitles = rowTitles,
                        field = field,
                        model = model,
                        auxiliaryAnswerList = auxiliaryAnswerList,
                        value = input
                    )
                }
            } else {
                // Text matrices store the string exactly as typed.
                matrixTextNumberFieldAcceptAnswer(
                    answerArray = answerArray,
                    isError = isError,
                    hasInitialMatrixAnswer = hasInitialMatrixAnswer,
                    focusRequested = focusRequested,
                    rowIndex = rowIndex,
                    columnIndex = columnIndex,
                    rowTitles = rowTitles,
                    field = field,
                    model = model,
                    auxiliaryAnswerList = auxiliaryAnswerList,
                    value = input
                )
            }
        } else {
            // The first change after an error is shown is consumed here, so only the following
            // change is stored.
            errorShown.value = false
        }
    }
}
