/*
 * Uploads a form's photos, videos and audio in turn, then sends the form itself and sets the view
 * model's state flags and feedback message from the outcome. Each media kind goes through
 * formRepository.sendMedia on an IO coroutine, and that coroutine is awaited before the next kind
 * starts, so uploads never overlap. A 403 from any step hands off to failGracefully and stops.
 * Other media failures break out of the run block into the shared media-error handling at the end,
 * while a form-sending failure is reported inside the block.
 */
package app.pinion.viewmodel

import app.pinion.network.Resource
import app.pinion.utils.logDebug
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun performSend(model: FormViewModel) {
    // Inside this block, return@run jumps to the media-error handling below it, whereas a bare
    // return leaves performSend and skips that handling.
    run {
        // Upload photos, videos and audio files one after another; each kind must succeed before the next starts
        CoroutineScope(Dispatchers.IO)
            .async {
                // The callback stores each uploaded file's returned name as the committed answer
                // at that question index, so the answers later copied into the form refer to
                // uploaded media; the kind is passed as "photo" after lowercasing.
                model.formRepository.sendMedia(
                    model.photoPaths as List<String?>,
                    "Photo".lowercase(),
                    model.form.value!!
                ) { mediaName: String, index: Int -> model.setCommittedAnswerAtIndex(index, mediaName) }
            }
            .await().also { res ->
                if (res !is Resource.Success) {
                    logDebug("Medias sending error: ${res.message}")
                    // Any code but 403 falls through to the common error handling, 403 fails gracefully
                    if (res.code != 403) return@run
                    model.failGracefully(res.userMessage(model.context)); return
                }
            }

        CoroutineScope(Dispatchers.IO)
            .async {
                model.formRepository.sendMedia(
                    model.videoPaths as List<String?>,
                    "Video".lowercase(),
                    model.form.value!!
                ) { mediaName: String, index: Int -> model.setCommittedAnswerAtIndex(index, mediaName) }
            }
            .await().also { res ->
                if (res !is Resource.Success) {
                    logDebug("Medias sending error: ${res.message}")
                    // Any code but 403 falls through to the common error handling, 403 fails gracefully
                    if (res.code != 403) return@run
                    model.failGracefully(res.userMessage(model.context)); return
                }
            }

        CoroutineScope(Dispatchers.IO)
            .async {
                model.formRepository.sendMedia(
                    model.audioPaths as List<String?>,
                    "Audio".lowercase(),
                    model.form.value!!
                ) { mediaName: String, index: Int -> model.setCommittedAnswerAtIndex(index, mediaName) }
            }
            .await().also { res ->
                if (res !is Resource.Success) {
                    logDebug("Medias sending error: ${res.message}")
                    // Any code but 403 falls through to the common error handling, 403 fails gracefully
                    if (res.code != 403) return@run
                    model.failGracefully(res.userMessage(model.context)); return
                }
            }

        // Runs only after all three uploads succeeded, and before the form copy below reads
        // model.answers.
        model.rebuildIndexAnswersSnapshot()

        model.form.value = model.form.value?.copy(
            answers = model.answers as List<Any>,
            photoPaths = model.photoPaths as List<String>,
            videoPaths = model.videoPaths as List<String>,
            audioPaths = model.audioPaths as List<String>
        )

        // The form sent here now carries the committed answers and media paths; a null form would
        // throw here through the !!.
        val res = model.formRepository.sendForm(model.form.value!!, model.lastKnownLocation.value)

        delay(1_000L)

        when (res) {
            is Resource.Success -> {
                model.metaEventsHelper.logEvent(
                    "mission_end",
                    mapOf("mission_id" to (model.form.value?.missionId ?: ""))
                )
                model.formRepository.removeSaved(model.form.value!!)
                model.isFormSending.value = false
                model.formRepository.isFormSending.value = false
                model.isFormSent.value = true
                model.feedbackMessage.value =
                    model.context.getString(R.string.form_send_success)
                // Launched without being awaited, so performSend returns and the success state is
                // already visible while media erasure may still be running.
                CoroutineScope(Dispatchers.IO).launch {
                    model.eraseAllMedia()
                }
                return
            }

            else -> {
                // 403 fails gracefully, any other code reports the error to the user
                if (res.code == 403) {
                    // As with media uploads, failGracefully gets the message, and the sending
                    // flags are not touched on this path.
                    model.failGracefully(res.userMessage(model.context))
                    return
                }
                logDebug("Form sending error: ${res.message}")
                model.isFormSending.value = false
                model.formRepository.isFormSending.value = false
                model.isFormSent.value = false
                model.hasSendingError.value = true
                model.feedbackMessage.value = res.userMessage(model.context)
                return
            }
        }
    }

    // A media upload failed with a code other than 403
    model.isFormSending.value = false
    // The repository flag is cleared together with the view model's own flag on each success and
    // failure path that does not go through failGracefully.
    model.formRepository.isFormSending.value = false
    model.isFormSent.value = false
    model.hasSendingError.value = true
    model.feedbackMessage.value = model.context.getString(R.string.form_send_media_error)
}
