/*
 * Turns one-argument callbacks from the signup form into view model events. The classId fixed at
 * construction chooses which event is sent. Each branch casts the untyped argument to the type its
 * field passes, and an argument of another type throws.
 */
package app.pinion.ui.views.auth

import app.pinion.viewmodel.SignupEvent
import app.pinion.viewmodel.SignupViewModel

// classId selects which signup form field the callback updates
class SignupLambda7(private val viewModel: SignupViewModel, private val classId: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (classId) {

            0 -> {
                // Branch 0 needs a non-null Boolean, so a null argument makes this cast fail.
                val it = p1 as Boolean
                viewModel.onEvent(SignupEvent.TermsChecked(it))
            }

            1 -> {
                // This is the only nullable cast, so a null birth date sends no event at all.
                val it = p1 as String?
                if (it != null) {
                    viewModel.onEvent(SignupEvent.BirthDateChanged(it))
                }

            }

            2 -> {
                val it = p1 as String
                viewModel.onEvent(SignupEvent.EmailChanged(it))
            }

            3 -> {
                val it = p1 as String
                viewModel.onEvent(SignupEvent.PassChanged(it))
            }

            4 -> {
                val it = p1 as String
                viewModel.onEvent(SignupEvent.ConfirmPassChanged(it))
            }

            else -> {
                // Any classId outside 0 to 4, negatives included, updates the full name.
                val it = p1 as String
                viewModel.onEvent(SignupEvent.FullNameChanged(it))
            }
        }
    }
}
