/*
 * Exposes the user repository and its askForPlayStoreReview value for deciding whether to show a
 * review prompt.
 */
package app.pinion.viewmodel

import androidx.lifecycle.ViewModel

import app.pinion.repository.UserRepository

class InAppPlayStoreReviewViewModel(userRepository: UserRepository) : ViewModel() {
    val userRepository: UserRepository = userRepository
    val shouldShowReview = userRepository.askForPlayStoreReview
}
