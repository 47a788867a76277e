/*
 * Extension requests on UserRepository that send the logged user's id and pToken to
 * settingsInterface; each throws when loggedUser is null.
 */
package app.pinion.repository

suspend fun UserRepository.cancelAccountRequest(cancelReason: String, password: String) =
    settingsInterface.cancelAccount(
        userId = authRepository.loggedUser.value!!.id,
        pToken = authRepository.loggedUser.value!!.pToken,
        cancelReason = cancelReason,
        password = password
    )

/**
 * cancelReason is sent as newPassword and password as currentPassword.
 */
suspend fun UserRepository.changePasswordRequest(cancelReason: String, password: String) =
    settingsInterface.changePassword(
        userId = authRepository.loggedUser.value!!.id,
        pToken = authRepository.loggedUser.value!!.pToken,
        newPassword = cancelReason,
        currentPassword = password
    )
