/*
 * Reacts to focus changes on the auto-other text input. Gaining focus shows the software keyboard
 * and, if the maximum allows, marks auto-other as checked and adds its current text as a
 * selection. Losing focus does nothing.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.pinion.model.form.fields.SelectField
import app.pinion.viewmodel.FormViewModel
import kotlin.jvm.internal.Ref

class SelectFieldFocusChange(
    private val controller: SoftwareKeyboardController?,
    private val field: SelectField,
    private val selectedOptions: SnapshotStateList<String>,
    private val option: Ref.ObjectRef<String>,
    private val autoOtherChecked: MutableState<Boolean>,
    private val viewModel: FormViewModel,
    private val errorText: String,
    private val selectedAnOption: MutableState<Boolean>,
    private val answersList: Array<String>,
    private val initialOptions: List<String>,
    private val autoOtherInput: MutableState<String>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            // A null controller only skips showing the keyboard; the selection logic below still
            // runs.
            controller?.show()
            // At the limit the input keeps focus, but nothing is checked or added.
            if (field.maximumSelectedItems == 0
                || selectedOptions.size < field.maximumSelectedItems!!
            ) {
                autoOtherChecked.value = true
                // This guard stops the same text from being added twice when focus returns to an
                // input whose option is already selected.
                if (!selectedOptions.contains(option.element)) {
                    onMultiAdd(
                        selectedOptions, field, viewModel, errorText,
                        autoOtherChecked, selectedAnOption, answersList,
                        initialOptions, autoOtherInput, true, option.element
                    )
                }
            }
        }
    }
}
