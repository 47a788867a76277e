/*
 * Runs one of two suspend calls on the repository's userInterface, chosen by classId, with the
 * logged-in user's id and pToken read at call time.
 */
package app.pinion.repository

class VrfEmailResetReference(
    private val repository: UserRepository,
    private val classId: Int // 0: resetVrfEmail, otherwise fetchUserProfile
) {
    suspend operator fun invoke(): Any? {
        // Both branches throw NullPointerException when no user is logged in.
        return when (classId) {
            0 -> repository.userInterface.resetVrfEmail(
                repository.authRepository.loggedUser.value?.id!!,
                repository.authRepository.loggedUser.value?.pToken!!
            )

            else -> repository.userInterface.fetchUserProfile(
                repository.authRepository.loggedUser.value?.id!!,
                repository.authRepository.loggedUser.value!!.pToken
            )
        }
    }
}
