/*
 * Steps the form back one question: it records how long the user spent on the question being left,
 * and clears that question's stored answer and unconfirmed consistency entry. It then moves
 * currentQuestionIndex to an earlier index read from questionsOrder and restores that question's
 * saved answer into the editor. questionsCount acts as the navigation depth: it indexes
 * questionsOrder and drops by one on each step. tempDelta is restarted on arrival, so the next
 * step times the new question.
 */
package app.pinion.viewmodel

import android.os.Bundle
import android.util.Log

import androidx.lifecycle.viewModelScope
import app.pinion.utils.FormStep
import app.pinion.utils.logDebug

import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import kotlin.random.Random

/**
 * Steps back one question in viewModelScope under navigationMutex, so it cannot interleave with
 * pressNext; the finally block unlocks even on the early return.
 */
internal fun FormViewModel.pressBack() = viewModelScope.launch {
        navigationMutex.lock()
        try {
        val delta = questionsCount.value
        val deltaAnswer = _currentAnswer
        val deltaIndex = currentQuestionIndex

        // There is nothing to step back to when the depth counter is zero or below, or when no
        // question is shown.
        if (delta <= 0 || deltaIndex.value == null) return@launch

        Log.i("FORM - BACK PRESS", "questionsNavDelta = ${questionsNavDelta.toString()}")
        Log.i("FORM - BACK PRESS", "questionsCount = ${questionsCount.value}")
        Log.i("FORM - BACK PRESS", "currentQuestionIndex = ${currentQuestionIndex.value}")
        Log.i("FORM - BACK PRESS", "consistencyCheckArray = $consistencyCheckArray")

        logDebug("current index = ${currentQuestionIndex.value}")
        logDebug("answers array = $answers")
        logDebug("photoPaths array = $photoPaths")
        logDebug("videoPaths array = $videoPaths")
        logDebug("audioPaths array = $audioPaths")
        logDebug("current answer state = ${deltaAnswer.value}")
        // Inserts the current index at slot questionsCount and shifts later entries up; the
        // prevIndex lookup below reads the slot beneath it.
        questionsOrder.add(questionsCount.value, currentQuestionIndex.value)
        Log.i("FORM - BACK PRESS", "Calendar.getInstance.now = ${System.currentTimeMillis()}")
        // Update time delta for previous question


        questionsNavDelta.add(
            (System.currentTimeMillis().toInt() - tempDelta)
        )
        // Entries that are already true are kept; any other state for the question being left is
        // reset to null.
        if(currentQuestionIndex.value!! < answers.size &&
            consistencyCheckArray[currentQuestionIndex.value!!] != true){
            consistencyCheckArray[currentQuestionIndex.value!!] = null
            consistencyCheckArray[currentQuestionIndex.value!!] = null
        }


        if (currentQuestionIndex.value!! < answers.size) {
            questionsNav.add(currentQuestionIndex.value!!)
            // Adds the milliseconds since tempDelta to this question's running total in deltaQ, or
            // starts the total if there is none, so time spent on a revisited question
            // accumulates.
            if( deltaQ!![currentQuestionIndex.value!!]!=null)
                deltaQ!![currentQuestionIndex.value!!] = (deltaQ!![currentQuestionIndex.value!!] as Int?)?.plus((System.currentTimeMillis().toInt() - tempDelta))
            else
                deltaQ!![currentQuestionIndex.value!!] = (System.currentTimeMillis().toInt() - tempDelta)
        }

        val bundle = Bundle().apply {
            putString("mission", form.value?.missionId)
        }

        FirebaseAnalytics.getInstance(context).logEvent("form_previous_press", bundle)

        val qIdx = currentQuestionIndex.value!!     // indice che si apprest5 a uscire

        // Clears the stored answer of the question being left under its field key, so stepping
        // back discards it; the guard skips indices outside questions.
        if (qIdx in questions.indices) {
            val key = FormViewModel.fieldKey(questions.getOrNull(qIdx), qIdx)
            _answersByKey.update { it.toMutableMap().apply { this[key] = null } }
            rebuildIndexAnswersSnapshot()
        }

        // 1️⃣ Pulisci l’editor prima di cambiare indice
        updateCurrentAnswerState(null)

        // 2️⃣ Calcola l’indice precedente senza false-detour
        val prevIndex = if((currentQuestionIndex.value!! - 1) == questionsOrder.get(questionsCount.value)){
            (currentQuestionIndex.value!! - 1)
        }else{
            // Example: with questionsCount 3 and current index 7, 7 was inserted at slot 3, so
            // this branch returns questionsOrder[2].
            questionsOrder.get(questionsCount.value - 1)
        }
        _currentQuestionIndex.value = prevIndex as Int?
        _currentSleepTime.value = questions.getOrNull(currentQuestionIndex.value!!)?.sleepTime
        // Rebuilds the snapshot for the new index first, so the rehydrate call loads that
        // question's saved answer into the editor.
        rebuildIndexAnswersSnapshot()
        rehydrateCurrentAnswerForIndex(currentQuestionIndex.value)
        // Restarts the timer so the next navigation measures time on the question now shown.
        tempDelta = System.currentTimeMillis().toInt()
        questionsCount.value = questionsCount.value - 1

        Log.i("FORM - BACK PRESS", "questionsCount = ${questionsCount.value}")
        Log.i("FORM - BACK PRESS", "questionsNavdelta = ${questionsNavDelta}")
        Log.i("FORM - BACK PRESS", "currentQuestionIndex = ${currentQuestionIndex.value}")

        // Reset error state
        if (currentQuestionIndex.value!! >= 0) {
            errorMessage.value = null
            showError.value = false
        // Throws if form or canGoBack is null; the button stays hidden at index 0.
        showBackButton.value = form.value!!.canGoBack!! && currentQuestionIndex.value!! > 0
        // Without braces this if guards only the formStep assignment; the calls after it run on
        // every back step with a non-negative index.
        if (formStep.value == FormStep.EOF)
            formStep.value = FormStep.Questions
            updateQuestionDSL()
            // random builds a new Random from randomSeed on each call, so every call gives the
            // same sequence until the next reseed.
            randomSeed = Random.nextInt()
            random = { Random(randomSeed) }
            updateProgress()
            startCooldown(null)
        }
        logDebug("current index = ${currentQuestionIndex.value}")
        logDebug("answers array = $answers")
        logDebug("photoPaths array = $photoPaths")
        logDebug("videoPaths array = $videoPaths")
        logDebug("audioPaths array = $audioPaths")
        logDebug("current answer state = ${deltaAnswer.value}")

        } finally {
        navigationMutex.unlock()
    }
    }
