/*
 * Loads a stored answer into a number field. isLoading is held true during the writes; it is the
 * same flag NumberFieldAnswerChange checks before accepting input. Focus is cleared afterwards in
 * every case.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import app.pinion.viewmodel.FormViewModel
import java.util.Locale

internal fun loadNumberFieldAnswer(
    currentAnswer: MutableState<Any?>,
    isLoading: MutableState<Boolean>,
    isCurrency: Boolean,
    viewModel: FormViewModel,
    focusManager: FocusManager,
    floatValue: State<Float?>,
    stringValue: MutableState<String>
) {
    currentAnswer.value?.let {
        isLoading.value = true
        // Currency values are formatted to two decimals in the default locale and stripped of
        // points and commas, so 12.5 becomes "1250".
        if (isCurrency) {
            setNumberFieldAnswer(
                viewModel,
                isCurrency,
                floatValue,
                stringValue,
                String.format(Locale.getDefault(), "%.2f", it.toString().toFloat())
                    .replace(".", "")
                    .replace(",", "")
            )
        } else {
            setNumberFieldAnswer(
                viewModel,
                isCurrency,
                floatValue,
                stringValue,
                it.toString()
            )
        }
        isLoading.value = false
    } ?: run {
        isLoading.value = true
        viewModel.updateCurrentAnswerState(null)
        stringValue.value = ""
        isLoading.value = false
    }
    focusManager.clearFocus()
}
