/*
 * Maps an integer class id to one action on a FormViewModel, exposed as a no-argument function
 * that returns Any?. Ids 0 and 1 run side effects and return Unit, ids 2 to 4 return the
 * application context or a seeded Random, and any other id calls updateProgress and returns its
 * result.
 */
package app.pinion.viewmodel

import androidx.lifecycle.viewModelScope
import kotlin.random.Random
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FormViewModelCallback(private val model: FormViewModel, private val classId: Int): () -> Any? {
    override fun invoke(): Any? {
        return when(classId) {
            // Refreshes the current question after a short delay; progress is updated only if that already finished
            0 -> {
                model.viewModelScope.launch {
                    val deferredResult = model.viewModelScope.async { delay(300); model.updateQuestionDSL() }
                    deferredResult.await()
                    with(model) {
                        when (deferredResult.isCompleted) {
                            true -> viewModelScope.launch { model.updateProgress() }
                            false -> Unit
                        }
                    }
                }
                Unit
            }

            1 -> { model.showAbortDialog.value = false; Unit }
            2 -> model.application.applicationContext
            // Ids 3 and 4 each build a new Random from randomSeed, so equal seeds give the same
            // sequence.
            3 -> Random(model.randomSeed)
            4 -> Random(model.randomSeed)
            else -> model.updateProgress()
        }
    }
}
