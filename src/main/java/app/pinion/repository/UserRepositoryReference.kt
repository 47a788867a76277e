package app.pinion.repository

class UserRepositoryReference(
    private val repository: UserRepository,
    private val tos: String,
    private val classId: Int,
    // Local suspend function of UserRepository used by ids 0, 2 and 3
    private val localCall: (suspend (UserRepository, String) -> Any?)? = null
) {
    // Function reference to create the suspend lambda
    suspend operator fun invoke(): Any? {
        // Ids 0, 2 and 3 throw NullPointerException unless localCall was supplied. Ids other than
        // 0 to 3 also need a logged-in user with id and pToken.
        return when (classId) {
            0, 2, 3 -> localCall!!.invoke(repository, tos)
            1 -> repository.userInterface.forgotPass(tos)
            else -> repository.userInterface.vrfEmail(
                repository.authRepository.loggedUser.value?.id!!,
                repository.authRepository.loggedUser.value?.pToken!!,
                tos
            )
        }
    }
}
