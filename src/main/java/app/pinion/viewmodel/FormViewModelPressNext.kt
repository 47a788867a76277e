/*
 * Advances the form one step under navigationMutex, branching on formStep. On Questions it
 * validates and commits the draft answer, then moves to the next question. EOF goes to Sending,
 * Sending goes to Feedback, and Feedback rates the mission and returns home. A form_next_press
 * analytics event is logged after each step that does not return early.
 */
package app.pinion.viewmodel

import android.os.Bundle
import android.util.Log

import androidx.navigation.NavHostController

import app.pinion.network.Resource
import app.pinion.utils.FormStep
import app.pinion.utils.logDebug

import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.sync.withLock

internal suspend fun FormViewModel.pressNext(rootNavController: NavHostController) {
        navigationMutex.withLock {
                // Check whether a cooldown is still running
                if (firstAttemptSleepTime.value && remainingSeconds.value != null && remainingSeconds.value!! > 0) {
                        // User has already attempted during cooldown, reset the flag and show toast
                        emitSleepTimeToast()
                        // Clearing the flag means a second press during the same cooldown skips
                        // this branch and goes on to validation.
                        _firstAttemptSleepTime.value = false
                        return
                }


                Log.i("FORM-PRESS-NEXT", "current index (BEFORE INCREMENTING) = ${currentQuestionIndex.value}")
                Log.i("FORM-PRESS-NEXT", "current answer state = ${_currentAnswer.value}")


                // Steps not listed here fall to the empty branch but still log the analytics event
                // below.
                when (formStep.value) {
                        FormStep.Questions -> {
                                // Returning here or below exits withLock, which still releases the
                                // mutex, but the analytics event is skipped.
                                val idx = currentQuestionIndex.value ?: return
                                // Throws if idx is outside questions.
                                val def = questions[idx]

                                // Validate the draft answer for the current field
                                val v = validateAndSerialize(_draftAnswer.value, def)
                                // On a validation error the draft is left unchanged, so the user
                                // can correct it.
                                if (v is Resource.Error) { showError(v); return }

                                // clear transient draft UI state
                                _draftAnswer.value = null
                                _draftAnswerIndex.value = null
                                // Commit the validated answer
                                commitAnswer(v.data)
                                nextQuestion()
                        }

                        FormStep.EOF -> formStep.value = FormStep.Sending
                        FormStep.Sending -> {
                                formStep.value = FormStep.Feedback
                                showFormHeader.value = false
                        }
                        FormStep.Feedback -> {
                                rateMission() // Rate mission
                                backToHome(rootNavController)
                        }
                        else -> {}
                }
                logDebug("current index = ${currentQuestionIndex.value}")
                logDebug("answers array = $answers")
                logDebug("photoPaths array = $photoPaths")
                logDebug("videoPaths array = $videoPaths")
                logDebug("audioPaths array = $audioPaths")
                logDebug("current answer state = ${_currentAnswer.value}")
                val bundle = Bundle().apply {
                        putString("mission", form.value?.missionId)
                }
                FirebaseAnalytics.getInstance(context).logEvent("form_next_press", bundle)
        }
}
