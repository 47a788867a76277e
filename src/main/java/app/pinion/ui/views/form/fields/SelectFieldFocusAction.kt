/*
 * On click it always clears focus, then passes a selected option to onSelect or reports an
 * unselected one to onChange with false; the flag is fixed when the object is built.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.ui.focus.FocusOwner

class SelectFieldFocusAction(
    private val isSelected: Boolean,
    private val focusOwner: FocusOwner,
    private val onSelect: (String) -> Unit,
    private val option: String,
    private val onChange: (String, Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (isSelected) {
            focusOwner.clearFocus()
            onSelect(option)
        } else {
            focusOwner.clearFocus()
            onChange(option, false)
        }
    }
}
