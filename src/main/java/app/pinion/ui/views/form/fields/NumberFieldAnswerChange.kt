/*
 * Filters each edit of a number field before it reaches the form, working as a (String) -> Unit
 * callback. Input is dropped entirely while isLoading is true. Accepted text is written to
 * stringValue and passed to setNumberFieldAnswer with the view model and floatValue; rejected text
 * leaves both untouched.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.pinion.utils.isInteger
import app.pinion.viewmodel.FormViewModel
import java.util.regex.Pattern

internal class NumberFieldAnswerChange(
    private val isLoading: MutableState<Boolean>,
    private val integerOnly: Boolean,
    private val allowDecimal: Boolean,
    private val viewModel: FormViewModel,
    private val floatValue: State<Float?>,
    private val stringValue: MutableState<String>
) : (String) -> Unit {
    override fun invoke(currentAnswer: String) {
        if (!isLoading.value) {
            // Blank input clears the answer through setNumberFieldAnswer with an empty string,
            // without writing stringValue here.
            if (currentAnswer.isBlank()) {
                setNumberFieldAnswer(
                    viewModel,
                    integerOnly,
                    floatValue,
                    stringValue,
                    ""
                )
            } else {
                if (integerOnly) {
                    // Input whose toIntOrNull is 0, such as "0" or "00", is dropped even when
                    // isInteger accepts it.
                    if (currentAnswer.isInteger() && currentAnswer.toIntOrNull() != 0) {
                        stringValue.value = currentAnswer
                        setNumberFieldAnswer(
                            viewModel,
                            integerOnly,
                            floatValue,
                            stringValue,
                            currentAnswer
                        )
                    }
                } else {
                    if (allowDecimal) {
                        // Allows an optional minus, digits, an optional point and at most three
                        // decimals, so "1.25" and "-.5" match but "1.2345" does not. A match that
                        // parses to 0f, like "0.0", is ignored, while "-" or "." parse to null and
                        // are stored.
                        val upToThreeDecimalsRegex = "-?\\d*[.]?\\d{0,3}"
                        val pattern = Pattern.compile(upToThreeDecimalsRegex)
                        val matcher = pattern.matcher(currentAnswer)
                        if (matcher.matches()) {
                            if (currentAnswer.toFloatOrNull() == 0f) return
                            stringValue.value = currentAnswer
                            setNumberFieldAnswer(
                                viewModel,
                                integerOnly,
                                floatValue,
                                stringValue,
                                currentAnswer
                            )
                            return
                        }
                    }
                    // When decimals are allowed but the pattern fails, nothing is stored, because
                    // this branch requires allowDecimal to be false.
                    if (!allowDecimal && currentAnswer.isInteger() && currentAnswer.toIntOrNull() != 0) {
                        stringValue.value = currentAnswer
                        setNumberFieldAnswer(
                            viewModel,
                            integerOnly,
                            floatValue,
                            stringValue,
                            currentAnswer
                        )
                    }
                }
            }
        }
    }
}
