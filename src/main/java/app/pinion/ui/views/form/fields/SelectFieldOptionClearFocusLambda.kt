package app.pinion.ui.views.form.fields

import androidx.compose.ui.focus.FocusManager

/**
 * A wrapper class for a lambda function that handles a click event in a dropdown menu.
 * This class captures the current `FocusManager`, a `function` for adding an item to the list,
 * and a string `s` representing the selected item, allowing these components to be used
 * together in a composable lambda context.
 *
 * @property owner The current focus manager, used to manage focus on the UI components.
 * @property function A lambda function that is invoked when an item is selected from the dropdown.
 * @property s The selected string representing the chosen item from the dropdown.
 */
internal class SelectFieldOptionClearFocusLambda(
    private val owner: FocusManager,
    private val function: Function1<String, Unit>,
    private val s: String
) : Function0<Unit> {

    /**
     * Method that handles clicking on a dropdown item of a single selection dropdown menu.
     */
    override fun invoke() {
        // Focus is cleared before the selection handler runs, so the text field loses focus before
        // the single-select answer changes.
        owner.clearFocus()
        function.invoke(s)
    }
}
