package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.FormViewModel

import kotlin.jvm.internal.Ref

// Copies the stored answer into the field state and reports it to the view model.
internal suspend inline fun formBooleanFieldSync(
    answerInitialValue: Ref.ObjectRef<Boolean?>,
    currentAnswer: MutableState<Any?>,
    valueState: MutableState<Boolean?>,
    viewModel: FormViewModel
) {
    // The cast accepts null or a Boolean. Any other stored type throws ClassCastException.
    answerInitialValue.element = currentAnswer.value as Boolean?
    valueState.value = answerInitialValue.element
    // Null is reported too when nothing was answered.
    viewModel.updateCurrentAnswerState(answerInitialValue.element)
}
