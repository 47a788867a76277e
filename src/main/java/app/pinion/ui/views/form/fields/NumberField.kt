/*
 * Renders a single-line numeric answer field for the form's current question and keeps the view
 * model's answer in step with it. When the question index changes, the keyed remembers reset local
 * state, and a launched effect either reloads a saved answer or clears it. For a currency answer,
 * that reload first turns the amount back into cent digits. Each edit is filtered by field kind
 * (currency, decimal or whole number) before setAnswer stores the text and pushes the answer to
 * the view model: the raw string, or the value divided by 100 for currency. A loading flag makes
 * edits be ignored while the effect is writing state.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

import app.pinion.model.form.fields.NumberField
import app.pinion.utils.CurrencyVisualTransformation
import app.pinion.utils.isInteger
import app.pinion.viewmodel.FormViewModel

import java.util.Locale
import java.util.regex.Pattern

@Composable
fun FormNumberField(
    model: FormViewModel,
    field: NumberField
){
    val focusManager = LocalFocusManager.current

    // Handle number field question logic
    val currentIndex = model.currentQuestionIndex.collectAsState()
    // Keying on the question index gives each question fresh text, so digits typed for one
    // question never carry over to the next.
    var numberValue = remember(currentIndex.value){ mutableStateOf("") }
    // Currency input is typed in cents, so the stored answer is the entered digits divided by 100
    val finalNumberValue = remember(currentIndex.value) { derivedStateOf { numberValue.value.toFloatOrNull()?.div(100f) } }
    val loading = remember(currentIndex.value) { mutableStateOf(false) }
    // Decimal input is allowed only when numberType is exactly "f"; any other value is handled as
    // whole numbers.
    val isFloat = field.numberType == "f"
    val isCurrency = field.currencyType != null
    val keyOptions = remember(currentIndex.value) { mutableStateOf(KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)) }

    // The text is stored before the answer is read, so for currency the derived value already
    // reflects the new digits, e.g. "1250" is sent as 12.5, and blank text is sent as null.
    fun setAnswer(model: FormViewModel, isCurrency: Boolean, finalNumberValue: State<Any?>, numberValue: MutableState<String>, answer: String) {
        model.resetErrorStates()
        numberValue.value = answer
        model.updateCurrentAnswerState(
        if(isCurrency)
            finalNumberValue.value
        else
            numberValue.value
        )
    }

    LaunchedEffect(currentIndex.value) {
        // Assumes the question index is non-null whenever this effect runs.
        if(model.answers[currentIndex.value!!] != null){
            loading.value = true
            if(isCurrency) {
                // A saved 12.5 formats as "12.50", and both separators are stripped because the
                // default locale may print either, leaving "1250". The derived state then divides
                // that back to 12.5.
                val format = String.format(Locale.getDefault(), "%.2f", model.answers[currentIndex.value!!].toString().toFloat()).replace(".", "").replace(",", "")
                setAnswer(model, isCurrency, finalNumberValue, numberValue, format)
            } else {
                setAnswer(model, isCurrency, finalNumberValue, numberValue, model.answers[currentIndex.value!!].toString())
            }
            loading.value = false
        }
        else {
            loading.value = true
            model.updateCurrentAnswerState(null) // Clear the value
            numberValue.value = ""
            loading.value = false
        }
        // Drops focus whenever the question changes, so the new question starts unfocused.
        focusManager.clearFocus()
    }
    val showErrorState = model.showError.value

    // For currency field type
    val visualTransform =
    if(isCurrency){
        // isCurrency guarantees currencyType is non-null here.
        CurrencyVisualTransformation(field.currencyType!!)
    } else {
        VisualTransformation.None
    }

    OutlinedTextField(value = numberValue.value,
        onValueChange = {
            if (loading.value) return@OutlinedTextField
            if(it.isBlank()){
                // Blank input clears the text; for currency the derived answer becomes null.
                setAnswer(model, isCurrency, finalNumberValue, numberValue, "")
            } else if(isCurrency){
                if(it.isInteger()){
                    // Input that parses to zero, such as "0" or "00", is ignored and the previous
                    // text stays; "05" parses to 5 and is accepted.
                    if(it.toIntOrNull() == 0) return@OutlinedTextField
                    numberValue.value = it
                    setAnswer(model, isCurrency, finalNumberValue, numberValue, it)
                }
            } else {
                // Accepts an optional minus, digits, one dot and at most three decimals, so
                // "-1.25" passes while "1.2345" is rejected and the previous text is kept.
                if(isFloat && Pattern.compile("-?\\d*[.]?\\d{0,3}").matcher(it).matches()){
                    if(it.toFloatOrNull() == 0f) return@OutlinedTextField
                    numberValue.value = it
                    setAnswer(model, isCurrency, finalNumberValue, numberValue, it)
                } else if(!isFloat && it.isInteger()){
                    // Whole number
                    if(it.toIntOrNull() == 0) return@OutlinedTextField
                    numberValue.value = it
                    setAnswer(model, isCurrency, finalNumberValue, numberValue, it)
                }
            }


        },
        modifier = Modifier.fillMaxWidth(0.9f),
        isError = showErrorState,
        label = {
            Text(if (model.showError.value && numberValue.value.isBlank()) "Required" else "Answer")
        },
        keyboardOptions = keyOptions.value,
        singleLine = true,
        visualTransformation = visualTransform
    )
}
