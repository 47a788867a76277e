/*
 * Keeps the given AuthRepository as a public property and adds nothing more.
 */
package app.pinion.viewmodel

import androidx.lifecycle.ViewModel

import app.pinion.repository.AuthRepository

class OnboardingPreLoginViewModel(
    val authRepository: AuthRepository
) : ViewModel() {


}
