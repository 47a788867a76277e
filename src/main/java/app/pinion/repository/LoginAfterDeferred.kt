/*
 * Awaits a deferred request and calls postLogin only if a user was logged in beforehand and data
 * came back.
 */
package app.pinion.repository

import app.pinion.network.Resource
import kotlinx.coroutines.Deferred

internal suspend fun UserRepository.loginAfterDeferred(deferred: Deferred<Resource<Any>>) {
    if (authRepository.loggedUser.value == null) return

    val resource = deferred.await()
    if (resource.data != null) postLogin()
}
