package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import app.pinion.model.form.fields.SelectField
import kotlin.jvm.internal.Ref

/**
 * A wrapper class for a lambda function that handles a click event in a dropdown menu.
 * This class captures the current list of selected items, a reference to the clicked item,
 * the current focus manager, a function to handle selection changes, the dropdown field itself,
 * a requester for focus management, and the checked state of the auto 'other' option.
 *
 * @property list A `SnapshotStateList<String>` representing the currently selected items in the dropdown.
 * @property ref A reference to the clicked item in the dropdown.
 * @property owner The current focus manager, used to manage UI focus.
 * @property function A lambda function that is invoked when an item is selected or deselected.
 * @property field The `SelectField` object representing the dropdown field.
 * @property requester A `FocusRequester` used to manage focus on the dropdown.
 * @property state A `MutableState<Boolean>` representing whether the auto 'other' option is checked.
 */
internal class SelectFieldAutoOtherClickLambda(
    private val list: SnapshotStateList<String>,
    private val ref: Ref.ObjectRef<String>,
    private val owner: FocusManager,
    private val function: Function2<String, Boolean, Unit>,
    private val field: SelectField,
    private val requester: FocusRequester,
    private val state: MutableState<Boolean>
) : Function0<Unit> {

    /**
     * Method that handles clicking on a dropdown item of a multi selection dropdown menu.
     */
    override fun invoke() {
        // The clicked item is read from ref on every click, so it always reflects the latest
        // formatted 'other' text.
        val temp = ref.element
        // Clicking an already selected item deselects it. The boolean passed to function is true
        // on both paths.
        if (list.contains(temp)) {
            owner.clearFocus()
            formSelectFieldSetAutoOtherChecked(state, false)
            function.invoke(ref.element, true)
        } else if ((field.maximumSelectedItems != null && field.maximumSelectedItems == 0) ||
            list.size < field.maximumSelectedItems!!
        ) {
            // A limit of 0 means unlimited. Otherwise the item is added only while fewer than
            // maximumSelectedItems are selected. At the limit the click is silently ignored, with
            // no error message.
            requester.requestFocus()
            formSelectFieldSetAutoOtherChecked(state, true)
            function.invoke(ref.element, true)
        }
    }
}
