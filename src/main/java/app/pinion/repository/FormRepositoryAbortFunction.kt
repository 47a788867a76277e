/*
 * Turns one of three calls into a function of a single argument, the Continuation, so the call can
 * be built now and started later by whoever holds the continuation. The constructor captures a
 * receiver and three loosely typed values, and each branch gives those values different types:
 * Strings for abort, nullable Booleans for settings, and a scope, sheet state and mission holder
 * for opening a detail. invoke returns whatever the chosen call returns.
 */
package app.pinion.repository

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import app.pinion.model.Mission
import app.pinion.viewmodel.MissionsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Shared function object; classId selects which bound call is made.
internal class FormRepositoryAbortFunction(
    private val classId: Int,
    private val receiver: Any,
    private val missionId: Any?,
    private val answerId: Any?,
    private val answerToken: Any?
) : (Any?) -> Any? {

    /**
     * The captured values are cast only here, so a mismatch between classId and the captured types
     * shows up as a ClassCastException at call time, not at construction.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> {
                val repository = receiver as FormRepository
                // The user id and pToken are read from loggedUser when invoked, not when built; a
                // missing user or a null field throws NullPointerException through !!.
                return repository.formInterface.abort(
                    repository.authRepository.loggedUser.value?.id!!,
                    repository.authRepository.loggedUser.value?.pToken!!,
                    missionId as String,
                    answerId as String,
                    answerToken as String,
                    p1 as Continuation<Boolean>
                )
            }
            1 -> {
                val repository = receiver as SettingsRepository
                // Only the user must be non-null here, because pToken is passed as it is; each
                // captured Boolean is converted by getIntFromBool.
                return repository.settingsInterface.setUserSettings(
                    repository.authRepository.loggedUser.value?.id!!,
                    repository.authRepository.loggedUser.value!!.pToken,
                    true,
                    SettingsRepository.getIntFromBool(missionId as Boolean?),
                    SettingsRepository.getIntFromBool(answerId as Boolean?),
                    SettingsRepository.getIntFromBool(answerToken as Boolean?),
                    p1 as Continuation<Boolean>
                )
            }
            else -> {
                // Any classId other than 0 or 1, negative values included, lands here; p1 is
                // passed on without a cast.
                return openDetail(
                    receiver as MissionsViewModel,
                    missionId as CoroutineScope,
                    answerId as ModalBottomSheetState,
                    answerToken as MutableState<Mission?>,
                    p1
                )
            }
        }
    }
}
