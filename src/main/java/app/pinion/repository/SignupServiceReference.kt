/*
 * Wraps an untyped service object so a six-argument suspend call reaches UserInterface.signup,
 * casting on every call.
 */
package app.pinion.repository

import app.pinion.network.UserInterface

class SignupServiceReference(
    private val userInterface: Any?,
) {
    // Bound reference to the service's signup()
    suspend operator fun invoke(
        name: String,
        email: String,
        password: String,
        country: String,
        birthday: String,
        gender: String
    ): Pair<Boolean, String> {
        // The password parameter is passed under the service's passwd name.
        return (userInterface as UserInterface).signup(
            name = name,
            email = email,
            passwd = password,
            country = country,
            birthday = birthday,
            gender = gender
        )
    }
}
