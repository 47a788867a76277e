/*
 * Shows a yes/no question as two toggle buttons that mirror the form view model's stored answer
 * for the current question. The selection is kept locally, reloaded from the model's answers
 * whenever the question index changes, and every change is reported back through
 * updateCurrentAnswerState.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.pinion.model.form.fields.BooleanField
import app.pinion.ui.components.BooleanButton
import app.pinion.viewmodel.FormViewModel

import br.com.pinion.R

@Composable
fun FormBooleanField(
    model: FormViewModel,
    field: BooleanField
) {
    val currentIndex by model.currentQuestionIndex.collectAsState()

    // Requires a non-null index, and the stored answer must be a Boolean or null, or the cast
    // below throws.
    val defaultValue = model.answers[currentIndex!!]

    // Keying on currentIndex drops the previous question's selection after navigation.
    val answer = remember(currentIndex) { mutableStateOf(defaultValue as Boolean?) }

    // Reload the stored answer whenever the current question changes
    LaunchedEffect(currentIndex) {
        val newDefaultValue = model.answers[currentIndex!!]

        // Reporting the reloaded value keeps the model's current-answer state in step before any
        // tap.
        answer.value = newDefaultValue as Boolean?

        model.updateCurrentAnswerState(answer.value)
    }

    fun setSelected(value: Boolean) {
        answer.value = value

        model.updateCurrentAnswerState(answer.value)
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // A null answer leaves both buttons inactive until the user makes an explicit choice.
        BooleanButton(
            green = answer.value ?: false,
            onClick = { setSelected(true) },
            text = stringResource(R.string.yes),
            topRounded = true
        )

        BooleanButton(
            green = answer.value == false,
            onClick = { setSelected(false) },
            text = stringResource(R.string.no),
            topRounded = false
        )
    }
}
