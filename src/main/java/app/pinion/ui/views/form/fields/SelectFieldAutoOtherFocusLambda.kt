package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.pinion.model.form.fields.SelectField
import app.pinion.viewmodel.FormViewModel
import kotlin.jvm.internal.Ref

/**
 * A wrapper class for a lambda function that handles focus and keyboard interactions in a form's multi-selection dropdown menu.
 * This class captures the current `SoftwareKeyboardController`, a `SelectField` representing the question, a list of selected items,
 * a reference to the current item, and other properties managing the state of the dropdown and keyboard.
 *
 * @property controller The `SoftwareKeyboardController` used to show the keyboard when the focus is on the dropdown field.
 * @property field A `SelectField` object representing the dropdown field.
 * @property list A `SnapshotStateList<String>` representing the currently selected items in the dropdown.
 * @property ref A reference to the current item being interacted with in the dropdown.
 * @property state A `MutableState<Boolean>` indicating whether the auto 'other' option is checked.
 * @property model The `FormViewModel` managing the form's state.
 * @property s A string representing a message or label for the dropdown.
 * @property state1 A `MutableState<String>` storing the current value of the dropdown answer.
 * @property ss An `Array<String>` of answers for the dropdown.
 * @property list1 A `List<String>` containing the initial values of the dropdown options.
 * @property state2 A `MutableState<String>` holding the text of the auto 'other' input.
 */
internal class SelectFieldAutoOtherFocusLambda(
    private val controller: SoftwareKeyboardController?,
    private val field: SelectField,
    private val list: SnapshotStateList<String>,
    private val ref: Ref.ObjectRef<String>,
    private val state: MutableState<Boolean>,
    private val model: FormViewModel,
    private val s: String,
    private val state1: MutableState<String>,
    private val ss: Array<String>,
    private val list1: List<String>,
    private val state2: MutableState<String>
) : Function1<FocusState, Unit> {

    /**
     * Method that handles focus on the text field used for the multi-selection dropdown menu of fields of
     * single or multi select type and in some cases, whether the keyboard is shown.
     * @param focusState the focus state of the text field of the dropdown menu.
     */
    override fun invoke(focusState: FocusState) {
        // Only gaining focus does anything; losing focus leaves the selection as it is.
        if (focusState.isFocused) {
            // The keyboard is shown even when the selection limit is reached.
            controller?.show()
            // A maximumSelectedItems of 0 means no limit. Otherwise focusing only auto-checks
            // 'other' while there is room for one more item. At the limit, focus gives the
            // keyboard but no selection change.
            if ((field.maximumSelectedItems != null && field.maximumSelectedItems == 0) ||
                list.size < field.maximumSelectedItems!!
            ) {
                formSelectFieldSetAutoOtherChecked(state, true)
                // The contains check prevents a duplicate entry when focus returns to a field
                // whose 'other' answer is already selected.
                if (!list.contains(ref.element)) {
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
            }
        }
    }
}
