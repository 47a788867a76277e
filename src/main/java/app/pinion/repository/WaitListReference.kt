/*
 * Holds the arguments for one of two suspend calls and runs it on invoke: a supplied
 * UserRepository function for id 0, or setPixKey on the settings service otherwise, which reuses
 * email as the key type and zipcode as the key value.
 */
package app.pinion.repository

class WaitListReference(
    private val repository: UserRepository,
    private val fullName: String,
    private val email: String,
    private val zipcode: String,
    private val classId: Int, // 0: waitList, otherwise setPixKey
    // Local suspend function of UserRepository.waitList, used by id 0
    private val localWaitList: (suspend (UserRepository, String, String, String) -> Any?)? = null
) {
    suspend operator fun invoke(): Any? {
        return when (classId) {
            // Throws NullPointerException if no localWaitList was passed in.
            0 -> localWaitList!!.invoke(repository, fullName, email, zipcode)
            else /* setPixKey */ -> {
                // Phone keys get the country prefix
                val key = if (email == "phone") "+55$zipcode" else zipcode
                // Needs a logged-in user; type "phone" with value "11999" sends "+5511999".
                repository.settingsInterface.setPixKey(
                    repository.authRepository.loggedUser.value?.id!!,
                    repository.authRepository.loggedUser.value?.pToken!!,
                    fullName,
                    email,
                    key
                )
            }
        }
    }
}
