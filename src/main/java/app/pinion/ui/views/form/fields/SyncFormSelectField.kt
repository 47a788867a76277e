/*
 * Restores a select field's UI state from the answer the view model holds for the current
 * question, then writes the rebuilt answer back. All selection state is reset first, and the
 * stored value is then matched on its runtime type. A String suits single select, a list of
 * strings suits multi select, and null means unanswered. Any shape that does not fit the question
 * is logged through breadcrumb and record and treated as unanswered. The final
 * updateCurrentAnswerState call depends on the selectedAnOption value that the branches set.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.pinion.model.form.fields.SelectField
import app.pinion.utils.breadcrumb
import app.pinion.utils.record
import app.pinion.viewmodel.FormViewModel
import kotlin.jvm.internal.Ref

/**
 * Because this is a suspend function, it has to be called from a coroutine.
 */
internal suspend fun syncFormSelectField(
    viewModel: FormViewModel,
    isMultiCheck: Ref.BooleanRef,
    multiOptionsSelected: SnapshotStateList<String>,
    index: MutableState<Any>,
    field: SelectField,
    autoOtherInput: MutableState<String>,
    autoOtherChecked: MutableState<Boolean>,
    selectedAnOption: MutableState<Boolean>,
    singleOptionSelected: MutableState<String>,
    answersList: Array<String>,
    stringOptionsInitialValue: List<String>
) {
    autoOtherInput.value = ""
    // Clearing here keeps the addAll below from adding stored answers on top of selections left
    // over from an earlier sync.
    multiOptionsSelected.clear()
    formSelectFieldSetAutoOtherChecked(autoOtherChecked, false)
    // If there is no current index, or the index is past the end of the list, getOrNull gives
    // null. For example, index 5 on a three-item list falls to the null branch, which marks the
    // question unanswered.
    val answer = viewModel.currentQuestionIndex.value?.let { idx ->
        viewModel._answersState.value.getOrNull(idx)
    }
    when (answer) {
        is String -> {
            // A single string cannot fill a multi-check selection list, so it is dropped and
            // reported instead.
            if (isMultiCheck.element) {
                val message = "Ignoring stale string answer for multi-select question=${index.value}"
                breadcrumb("FORM-SELECT-INTEGRITY: $message")
                record(
                    IllegalStateException(
                        "$message type=${field.fieldType} max=${field.maximumSelectedItems}"
                    )
                )
                formSelectFieldSetSelectedAnOption(selectedAnOption, false)
            } else {
                formSelectFieldSetSelectedAnOption(selectedAnOption, true)
                // This value is set before the recovery call, which receives singleOptionSelected
                // as an argument.
                singleOptionSelected.value = answer
                formSelectFieldRecoverAutoOtherInput(
                    isMultiCheck,
                    multiOptionsSelected,
                    autoOtherInput,
                    autoOtherChecked,
                    singleOptionSelected
                )
            }
        }

        is List<*> -> {
            // Elements that are not strings are dropped. For example, ["a", 3, null] becomes
            // ["a"].
            val sanitizedAnswers = answer.mapNotNull { it as? String }
            // An empty list after filtering, or a list stored for a single-select question, takes
            // the else branch and counts as unanswered.
            if (isMultiCheck.element && sanitizedAnswers.isNotEmpty()) {
                formSelectFieldSetSelectedAnOption(selectedAnOption, true)
                multiOptionsSelected.addAll(sanitizedAnswers)
                formSelectFieldRecoverAutoOtherInput(
                    isMultiCheck,
                    multiOptionsSelected,
                    autoOtherInput,
                    autoOtherChecked,
                    singleOptionSelected
                )
            } else {
                val message =
                    "Ignoring invalid list answer shape=${answer.javaClass.name} for question=${index.value}"
                breadcrumb("FORM-SELECT-INTEGRITY: $message")
                record(
                    IllegalStateException(
                        "$message type=${field.fieldType} max=${field.maximumSelectedItems}"
                    )
                )
                formSelectFieldSetSelectedAnOption(selectedAnOption, false)
            }
        }

        null -> formSelectFieldSetSelectedAnOption(selectedAnOption, false)
        else -> {
            val message =
                "Ignoring unsupported answer shape=${answer.javaClass.name} for question=${index.value}"
            breadcrumb("FORM-SELECT-INTEGRITY: $message")
            record(
                IllegalStateException(
                    "$message type=${field.fieldType} max=${field.maximumSelectedItems}"
                )
            )
            formSelectFieldSetSelectedAnOption(selectedAnOption, false)
        }
    }
    // Every branch above has set selectedAnOption by this point. Any mismatch or null leaves it
    // false, so the stored answer becomes null.
    viewModel.updateCurrentAnswerState(
        answer = if (selectedAnOption.value) {
            if (isMultiCheck.element) {
                // For a multi-check question, the final list is built from the restored
                // selections, the answer array, the initial options and the auto-other text.
                formSelectFieldGetMultiCheckFinalAnswersList(
                    field,
                    multiOptionsSelected,
                    answersList,
                    stringOptionsInitialValue,
                    autoOtherInput
                )
            } else {
                singleOptionSelected.value
            }
        } else {
            null
        }
    )
}
