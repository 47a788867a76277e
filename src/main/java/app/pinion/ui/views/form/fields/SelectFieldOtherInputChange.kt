/*
 * Handles each edit of the auto-other text. It stores the raw input and rewrites the shared option
 * reference with the formatted answer. It then either swaps the old auto-other entry for the new
 * one, or, if the option is not yet checked and room remains, checks it and adds it. Writing the
 * shared reference first is what lets the toggle, click and focus handlers act on the latest text.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.pinion.model.form.fields.SelectField
import app.pinion.utils.formatAsAutoOtherAnswer
import app.pinion.viewmodel.FormViewModel
import kotlin.jvm.internal.Ref

class SelectFieldOtherInputChange(
    private val option: Ref.ObjectRef<String>,
    private val field: SelectField,
    private val selectedOptions: SnapshotStateList<String>,
    private val autoOtherInput: MutableState<String>,
    private val autoOtherChecked: MutableState<Boolean>,
    private val viewModel: FormViewModel,
    private val selectedAnOption: MutableState<Boolean>,
    private val answersList: Array<String>,
    private val initialOptions: List<String>,
    private val errorText: String,
) : (String) -> Unit {
    override fun invoke(newInput: String) {
        autoOtherInput.value = newInput
        option.element = formatAsAutoOtherAnswer(autoOtherInput.value)
        when {
            // When the option is already checked, the list holds its prior prefixed entry, so each
            // keystroke replaces that entry instead of adding another.
            autoOtherChecked.value -> {
                val element = option.element
                // Replace any previous auto other answer with the new one
                selectedOptions.removeIf { it.startsWith("auto other||#||") }
                selectedOptions.add(element)
                setAnswerMulti(
                    viewModel, selectedOptions, selectedAnOption, field, answersList,
                    initialOptions, autoOtherInput
                )
            }
            (field.maximumSelectedItems == 0
                    || selectedOptions.size < field.maximumSelectedItems!!) -> {
                // Not yet checked and under the maximum, where 0 means no cap: typing checks the
                // option and adds it. At the limit the text is stored but not selected.
                autoOtherChecked.value = true
                onMultiAdd(
                    selectedOptions, field, viewModel, errorText,
                    autoOtherChecked, selectedAnOption, answersList,
                    initialOptions, autoOtherInput, true, option.element
                )
            }
        }

    }

}
