/*
 * Routes each text-field change to the forgot-password view model's matching update and validation
 * calls.
 */
package app.pinion.viewmodel

// Field change handler: 1 updates and validates the email, 2 the confirmation email
class ForgotPassEmailHandler(
    private val model: ForgotPassViewModel,
    private val classId: Int
) : (String) -> Unit {
    override fun invoke(data: String) {
        when(classId) {
            1 -> {
                model.emailUpdate(data)
                model.validateEmail()
                // Changing the email can break a confirmation that matched before, so the
                // confirmation is rechecked too.
                model.validateConfirmationEmail()
            }

            2 -> {
                model.confirmEmailUpdate(data)
                model.validateConfirmationEmail()
            }
        }
    }
}
