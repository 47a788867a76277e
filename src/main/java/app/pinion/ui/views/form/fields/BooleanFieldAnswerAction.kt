package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.FormViewModel

// Click handler of a boolean field option: selects the given value and reports it as the current answer.
internal class BooleanFieldAnswerAction(
    private val value: Boolean,
    private val valueState: MutableState<Boolean?>,
    private val viewModel: FormViewModel
) : Function0<Unit> {
    /**
     * Order: show the chosen option, clear earlier errors, then report the value as the current
     * answer.
     */
    override fun invoke() {
        valueState.value = value
        viewModel.resetErrorStates()
        viewModel.updateCurrentAnswerState(value)
    }
}
