/*
 * Handles a click on the auto-other option. A selected option is reported to onChange after focus
 * and the checked flag are cleared. An unselected one is reported only while the maximum, where 0
 * means no cap, is not reached, after focus is requested for its input.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusRequester
import app.pinion.model.form.fields.SelectField
import kotlin.jvm.internal.Ref

class SelectFieldOptionClick(
    private val selectedOptions: SnapshotStateList<String>,
    private val option: Ref.ObjectRef<String>,
    private val focusOwner: FocusOwner,
    private val onChange: (String, Boolean) -> Unit,
    private val field: SelectField,
    private val focusRequester: FocusRequester,
    private val autoOtherChecked: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Read once so every branch uses the same current text from the shared reference.
        val option = option.element
        val selected = selectedOptions.contains(option)
        if (selected) {
            focusOwner.clearFocus()
            autoOtherChecked.value = false
            onChange(option, true)
        } else if (field.maximumSelectedItems == 0
            || selectedOptions.size < field.maximumSelectedItems!!
        ) {
            // At the limit neither branch runs, so the click does nothing and shows no error.
            focusRequester.requestFocus()
            autoOtherChecked.value = true
            onChange(option, true)
        }
    }
}
