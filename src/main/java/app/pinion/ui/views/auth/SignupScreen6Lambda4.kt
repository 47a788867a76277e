/*
 * Maps an integer id to one sign-up action: 0 asks the view model for a date picker, 1 sends
 * SignupEvent.Next, and any other id sends SignupEvent.Back.
 */
package app.pinion.ui.views.auth

import app.pinion.viewmodel.SignupEvent
import app.pinion.viewmodel.SignupViewModel

public class SignupScreen6Lambda4(public val model: SignupViewModel, public val id: Int)

public operator fun SignupScreen6Lambda4.invoke() {
    when (this.id) {
        0 -> {
            this.model.requestDatePicker()
        }
        1 -> {
            val obj1 = SignupEvent.Next
            this.model.onEvent(obj1)
        }
        else -> {
            val obj1 = SignupEvent.Back
            this.model.onEvent(obj1)
        }
    }
}
