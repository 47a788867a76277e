/*
 * Binds either a form start request or a vrfDocs call to a single Continuation argument. Branch 0
 * reads the logged user at invoke time and sends coordinates, mission fields and the nullable
 * answer id and token to FormInterface.start. Other classIds call UserRepository.vrfDocs, where
 * location and mission are treated as nullable Strings.
 */
package app.pinion.repository

import android.location.Location
import app.pinion.model.Mission
import kotlin.coroutines.Continuation

// Shared function object; classId selects which bound call is made.
internal class FormRepositoryResumeFunction(
    private val classId: Int,
    private val receiver: Any,
    private val location: Any?,
    private val mission: Any?,
    private val answerId: String?,
    private val answerToken: String?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val repository = receiver as FormRepository
                // A null location sends null latitude and longitude instead of failing, but
                // mission and its id must be non-null; locationId, clusterId and explorerId are
                // turned into text with toString.
                return repository.formInterface.start(
                    repository.authRepository.loggedUser.value?.id!!,
                    repository.authRepository.loggedUser.value?.pToken!!,
                    (location as Location?)?.latitude,
                    (location as Location?)?.longitude,
                    (mission as Mission).id!!,
                    (mission as Mission).locationId.toString(),
                    (mission as Mission).clusterId.toString(),
                    (mission as Mission).explorerId.toString(),
                    answerId,
                    answerToken,
                    p1 as Continuation<Any?>
                )
            }
            else -> {
                // The argument order differs from the fields: answerId and answerToken come first,
                // then location and mission.
                return (receiver as UserRepository).vrfDocs(
                    answerId,
                    answerToken,
                    location as String?,
                    mission as String?,
                    p1 as Continuation<Boolean>
                )
            }
        }
    }
}
