package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.pinion.model.form.fields.SelectField
import app.pinion.ui.views.auth.LoginPredicateLambda
import app.pinion.utils.formatAsAutoOtherAnswer
import app.pinion.viewmodel.FormViewModel
import kotlin.jvm.internal.Ref

/**
 * A wrapper class for a lambda function that handles the processing of user input or text changes in a form field.
 * This class captures various stateful components and utility functions to manage the interaction between the
 * input field and the model, including handling multi-selection and updating the form state.
 *
 * @property ref An object reference to a string holding the formatted auto 'other' answer.
 * @property field The `SelectField` representing the dropdown field in the form.
 * @property list A `SnapshotStateList<String>` representing the currently selected items in the dropdown.
 * @property state A `MutableState<String>` holding the text of the auto 'other' input.
 * @property state1 A `MutableState<Boolean>` that indicates whether the auto 'other' option is checked.
 * @property model The `FormViewModel` that manages the state and interactions of the form.
 * @property state2 A `MutableState<String>` representing the current status or state of the dropdown field.
 * @property ss An array of strings representing the possible answers for the dropdown.
 * @property list1 A `List<String>` containing the initial values for the dropdown options.
 * @property s A string message or label for the dropdown.
 */
internal class SelectFieldAutoOtherInputLambda(
    private val ref: Ref.ObjectRef<String>,
    private val field: SelectField,
    private val list: SnapshotStateList<String>,
    private val state: MutableState<String>,
    private val state1: MutableState<Boolean>,
    private val model: FormViewModel,
    private val state2: MutableState<String>,
    private val ss: Array<String>,
    private val list1: List<String>,
    private val s: String
) : Function1<String, Unit> {

    /**
     * Method that handles editing the input text of a dropdown text field and handles the logic of
     * automatically adding a new item in the 'other (please specify)' category where that exists.
     * @param newInput the newly entered custom item.
     */
    override fun invoke(newInput: String) {
        // The raw text is stored before formatting. formatAsAutoOtherAnswer reads it back from
        // state, so this order matters.
        state.value = newInput
        ref.element = formatAsAutoOtherAnswer(state.value)
        // When 'other' is already checked, its entry is replaced rather than added, so each
        // keystroke keeps the count of selected items unchanged.
        if (state1.value) {
            ref.element.apply {
                // Entries matched by the predicate are dropped, then the freshly formatted text is
                // appended. The 'other' entry therefore ends up last in the list.
                list.removeIf(LoginPredicateLambda(13)::invoke)
                list.add(this)
            }
            // The answer is recomputed after every edit so the view model always holds the latest
            // typed text.
            formSelectFieldSetAnswerMulti(model, list, state2, field, ss, list1, state)
        } else {
            // Typing into an unchecked 'other' auto-selects it only if there is room, where a
            // limit of 0 means unlimited. At the limit the text stays in state but is not
            // selected.
            if ((field.maximumSelectedItems != null && field.maximumSelectedItems == 0) ||
                list.size < field.maximumSelectedItems!!
            ) {
                state1.value = true
                formSelectFieldOnMultiAdd(
                    list,
                    field,
                    model,
                    s,
                    state1,
                    state2,
                    ss,
                    list1,
                    state,
                    true,
                    ref.element
                )
            }
        }
    }
}
