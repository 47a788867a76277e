/*
 * Restores a select field's local UI state from the view model's saved answer for the current
 * index, then publishes the answer again. It chooses multi or single mode from the maximum and
 * clears the multi list and auto-other state. It reloads the saved value into the matching holder
 * and recovers any auto-other text from its prefix. Finally it pushes the current answer back,
 * through setAnswerMulti in multi mode or by resetting errors and updating the single answer.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.pinion.model.form.fields.SelectField
import app.pinion.viewmodel.FormViewModel
import kotlin.jvm.internal.Ref

internal fun resetFormSelectField(
    isMultiCheck: Ref.BooleanRef,
    field: SelectField,
    multiOptionsSelected: SnapshotStateList<String>,
    viewModel: FormViewModel,
    index: MutableState<Int?>,
    autoOtherInput: MutableState<String>,
    autoOtherChecked: MutableState<Boolean>,
    selectedAnOption: MutableState<Boolean>,
    singleOptionSelected: MutableState<String>,
    answersList: Array<String>,
    stringOptionsInitialValue: List<String>,
) {
    // Single mode applies only when the maximum is exactly 1; null, 0 or 3 all give multi-check.
    isMultiCheck.element =
        field.maximumSelectedItems == null || field.maximumSelectedItems != 1
    autoOtherInput.value = ""
    multiOptionsSelected.clear()
    autoOtherChecked.value = false

    // Update fields from saved state
    if (viewModel.answers[index.value!!] != null) {
        selectedAnOption.value = true
        if (isMultiCheck.element) {
            // In multi mode the saved answer is cast to an ArrayList, and null entries are
            // dropped.
            multiOptionsSelected.addAll((viewModel.answers[index.value!!] as ArrayList<String?>).filterNotNull())
        } else {
            singleOptionSelected.value = viewModel.answers[index.value!!].toString()
        }

        //Check if an auto other answer was previously selected
        if (isMultiCheck.element) {
            // Stops at the first prefixed item with non-empty text; a prefixed item with empty
            // text leaves the loop searching later items.
            for (item in multiOptionsSelected) {
                if (item?.startsWith("auto other||#||") == true) {
                    autoOtherInput.value = item.removePrefix("auto other||#||")
                    autoOtherChecked.value = true
                }
                if (autoOtherInput.value.isNotEmpty()) {
                    break
                }
            }
        } else {
            // In single mode the auto-other text is restored, but the checked flag stays false.
            if (singleOptionSelected.value.startsWith("auto other||#||")) {
                autoOtherInput.value = singleOptionSelected.value.removePrefix("auto other||#||")
            }
        }
    } else {
        selectedAnOption.value = false
    }

    // Set current answer state
    if (isMultiCheck.element) {
        setAnswerMulti(
            viewModel, multiOptionsSelected, selectedAnOption, field, answersList,
            stringOptionsInitialValue, autoOtherInput
        )
    } else {
        viewModel.resetErrorStates()
        viewModel.updateCurrentAnswerState(
            if (selectedAnOption.value) {
                // When nothing was saved, null is published as the current answer.
                singleOptionSelected.value
            } else null
        )
    }
}
