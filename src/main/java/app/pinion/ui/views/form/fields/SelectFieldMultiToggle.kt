/*
 * Handles a checkbox toggle for the auto-other option of a multi-select field and keeps four
 * things in step: the selected list, the checked flag, focus and the view model's answer. The
 * option text is read through a shared reference, so whatever text was last typed is what gets
 * added or removed. A true toggle deselects the option if it is already selected, adds it if the
 * limit allows, or otherwise shows the error. A false toggle always removes it.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusRequester
import app.pinion.model.form.fields.SelectField
import app.pinion.viewmodel.FormViewModel
import kotlin.jvm.internal.Ref

class SelectFieldMultiToggle(
    private val selectedOptions: SnapshotStateList<String>,
    private val option: Ref.ObjectRef<String>,
    private val focusOwner: FocusOwner,
    private val field: SelectField,
    private val focusRequester: FocusRequester,
    private val viewModel: FormViewModel,
    private val errorText: String,
    private val autoOtherChecked: MutableState<Boolean>,
    private val selectedAnOption: MutableState<Boolean>,
    private val answersList: Array<String>,
    private val initialOptions: List<String>,
    private val autoOtherInput: MutableState<String>,
) : (Boolean) -> Unit {
    /**
     * it is the new toggle state; list membership decides whether a true value means deselect or
     * select.
     */
    override operator fun invoke(it: Boolean) {
        when {
            it -> {
                when { //Check if field should be deselected
                    // An option that is already selected is treated as a deselect: focus is
                    // cleared before removal, and the answer is rebuilt from the shortened list.
                    selectedOptions.contains(option.element) -> {
                        autoOtherChecked.value = false
                        focusOwner.clearFocus()
                        selectedOptions.remove(option.element)
                        setAnswerMulti(
                            viewModel, selectedOptions, selectedAnOption, field, answersList,
                            initialOptions, autoOtherInput
                        )
                    }
                    (field.maximumSelectedItems == 0 ||
                            selectedOptions.size < field.maximumSelectedItems!!) -> { //Check if field can be selected within the maximum limit
                        // Reached when the maximum is 0, which means no cap, or is not yet hit.
                        // With a maximum of 3 and two selected, 2 < 3 lets the option in; with
                        // three selected it goes to the error branch.
                        autoOtherChecked.value = true
                        focusRequester.requestFocus()
                        onMultiAdd(
                            selectedOptions, field, viewModel, errorText,
                            autoOtherChecked, selectedAnOption, answersList,
                            initialOptions, autoOtherInput, true, option.element
                        )
                    }
                    else -> { //Prevent checking when limit reached
                        // Nothing is added, so this path never grows the list past the maximum.
                        viewModel.showError(errorText)
                    }
                }
            }
            else -> {
                // Unchecking always removes the option and clears the flag, with no limit check
                // because the list can only shrink.
                autoOtherChecked.value = false
                selectedOptions.remove(option.element)
                setAnswerMulti(
                    viewModel, selectedOptions, selectedAnOption, field,
                    answersList, initialOptions, autoOtherInput
                )
            }
        }
    }

}
