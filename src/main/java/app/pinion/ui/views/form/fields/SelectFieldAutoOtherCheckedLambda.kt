package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import app.pinion.model.form.fields.SelectField
import app.pinion.viewmodel.FormViewModel
import kotlin.jvm.internal.Ref

/**
 * A wrapper class for a lambda function that handles selection changes for multiple-choice
 * questions in a form field. This class encapsulates the logic for adding or removing
 * selected options, applying validation, and managing the state of the user interface.
 *
 * @property list The mutable list of currently selected options.
 * @property ref A reference to the current option being processed.
 * @property owner The current focus manager, used to manage keyboard focus.
 * @property field The `SelectField` representing the multiple-choice question.
 * @property requester A focus requester object to manage keyboard focus requests.
 * @property model The `FormViewModel` providing access to and management of the form's state.
 * @property s The error message to display if the selection limit is exceeded.
 * @property state A mutable state tracking whether the auto 'other' option is checked.
 * @property state1 A mutable state tracking the current answer value.
 * @property ss An array of answers for the question.
 * @property list1 A list of the initial string options of the question.
 * @property state2 A mutable state holding the text of the auto 'other' input.
 */
internal class SelectFieldAutoOtherCheckedLambda(
    private val list: SnapshotStateList<String>,
    private val ref: Ref.ObjectRef<String>,
    private val owner: FocusManager,
    private val field: SelectField,
    private val requester: FocusRequester,
    private val model: FormViewModel,
    private val s: String,
    private val state: MutableState<Boolean>,
    private val state1: MutableState<String>,
    private val ss: Array<String>,
    private val list1: List<String>,
    private val state2: MutableState<String>
) : Function1<Boolean, Unit> {

    /**
     * Method that handles a change in a check box's selection state, i.e.: whether it is checked or
     * unchecked.
     * @param isChecked whether the selected check box is checked.
     */
    override fun invoke(isChecked: Boolean) {
        // A checked event also arrives when the option is already selected. That case is treated
        // as a toggle-off, not as a second add.
        if (isChecked) {
            // The 'other' option is looked up by its current formatted text held in ref. If the
            // text changed after it was added, this lookup misses the old entry.
            if (list.contains(ref.element)) {
                formSelectFieldSetAutoOtherChecked(state, false)
                owner.clearFocus()
                list.remove(ref.element)
                // Rebuilds the stored answer from the shortened list so the view model matches
                // what is shown.
                formSelectFieldSetAnswerMulti(
                    model, list, state1, field, ss, list1, state2
                )
            } else if ((field.maximumSelectedItems != null && field.maximumSelectedItems != 0) &&
                list.size >= field.maximumSelectedItems!!
            ) {
                // The limit is reached, so nothing is added or checked and only the message s is
                // shown. A limit of 0 skips this branch, so 0 means no limit.
                model.showError(s)
            } else {
                // The option is marked checked and the text input gets focus before the entry is
                // added, so the user can type the custom answer at once.
                formSelectFieldSetAutoOtherChecked(state, true)
                requester.requestFocus()
                formSelectFieldOnMultiAdd(
                    list,
                    field,
                    model,
                    s,
                    state,
                    state1,
                    ss,
                    list1,
                    state2,
                    true,
                    ref.element
                )
            }
        } else {
            // Unchecking removes the entry. If it is absent, the remove does nothing and the
            // answer is still recomputed.
            formSelectFieldSetAutoOtherChecked(state, false)
            list.remove(ref.element)
            formSelectFieldSetAnswerMulti(
                model, list, state1, field, ss, list1, state2
            )
        }
    }
}
