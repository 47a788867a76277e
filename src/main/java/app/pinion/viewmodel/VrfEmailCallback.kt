/*
 * Routes a text-field value into VrfEmailViewModel by kind. Kind 0 sets the email and any
 * unmatched kind sets the confirmation, both trimmed and not validated. Kinds 1 and 2 update the
 * field and rerun validation.
 */
package app.pinion.viewmodel

class VrfEmailCallback(private val model: VrfEmailViewModel, private val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        when(kind) {
            0 -> model.email.value = value.trim()
            // The confirmation is revalidated too, because its mismatch check compares against the
            // email that just changed.
            1 -> {
                //Update email
                model.emailUpdate(value)

                //Validate email
                model.validateEmail()

                //Validate confirmation email
                model.validateConfirmationEmail()
            }
            2 -> {
                //Update confirm email
                model.confirmEmailUpdate(value)

                //Validate confirmation email
                model.validateConfirmationEmail()
            }
            else -> model.confirmEmail.value = value.trim()
        }
    }
}
