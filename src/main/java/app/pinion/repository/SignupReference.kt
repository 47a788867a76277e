/*
 * Captures every signup field at construction so a later no-argument suspend call sends them
 * through the repository's userInterface and returns its Boolean and String pair unchanged.
 */
package app.pinion.repository

class SignupReference(
    private val repository: UserRepository,
    private val name: String,
    private val email: String,
    private val passwd: String,
    private val country: String,
    private val birthday: String,
    private val gender: String
) {
    // Function reference to create the suspend lambda
    suspend operator fun invoke(): Pair<Boolean, String> {
        return repository.userInterface.signup(
            name = name,
            email = email,
            passwd = passwd,
            country = country,
            birthday = birthday,
            gender = gender
        )
    }
}
