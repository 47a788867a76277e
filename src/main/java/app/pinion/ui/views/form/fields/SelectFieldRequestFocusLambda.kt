package app.pinion.ui.views.form.fields

import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.internal.Ref

/**
 * A wrapper class for a lambda function that handles focus and delegates the selected option back to the parent.
 * This class captures the `requester` for managing focus, a `function` for delegating the selected option,
 * and a `ref` for holding the value of the selected option.
 *
 * @property requester The `FocusRequester` object used to manage focus on UI elements.
 * @property function A lambda function that is invoked when an option is selected, passing the selected value.
 * @property ref A reference to the selected option's value.
 */
internal class SelectFieldRequestFocusLambda(
    private val requester: FocusRequester, private val function: Function1<Any?, Unit>, private val ref: Ref.ObjectRef<*>
) : Function0<Unit> {

    /**
     * Method that requests focus on the dropdown text field and passes the selected value of the dropdown
     * menu down to the parent composable through an attribute that was initially given by it.
     */
    override fun invoke() {
        // Focus is requested first, then ref.element is read at click time rather than at
        // construction. Any value written to the ref later is the one delegated.
        requester.requestFocus()
        val temp = ref.element
        function.invoke(temp)
    }
}
