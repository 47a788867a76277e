/*
 * Starts or stops a CameraX video recording on each tap. A first tap while armed and idle starts
 * recording into the file behind the given URI, and a later tap stops it. recordingState holds the
 * active Recording and decides which of these two branches a tap takes. The recorder listener
 * clears that state on finalize and gives onResult the saved URI, or null on failure. If the
 * output file cannot be resolved, the capture ends through cameraScreenEndCaptureWithFeedback and
 * the failure is logged with the lens and sequence number.
 */
package app.pinion.ui.components

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import app.pinion.utils.breadcrumb
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.record
import br.com.pinion.R

internal class `CameraRecordingAction`(
    private val context: Context,
    private val uri: Uri,
    private val capture: VideoCapture<Recorder>,
    private val busy: androidx.compose.runtime.MutableState<Boolean>,
    private val armed: androidx.compose.runtime.MutableState<Boolean>,
    private val recordingState: androidx.compose.runtime.MutableState<androidx.camera.video.Recording?>,
    private val sequence: androidx.compose.runtime.MutableLongState,
    private val lens: androidx.compose.runtime.MutableState<CameraSelector>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val feedbackSequence: androidx.compose.runtime.MutableLongState,
    private val showFeedback: androidx.compose.runtime.MutableState<Boolean>,
    private val feedbackText: androidx.compose.runtime.MutableState<String>,
    private val onResult: (Uri?) -> Unit,
) : Function0<Unit> {
    override operator fun invoke() {
        // A tap while busy or not armed is ignored, for both starting and stopping.
        if (!busy.value) {
            if (armed.value) {
                if (recordingState.value == null) {
                    // The counter is bumped before it is read, so if it held 4 this tap's seq is
                    // 5. That value tags the analytics event and every error message of this
                    // attempt.
                    sequence.longValue = sequence.longValue + 1L
                    val seq = sequence.longValue
                    cameraScreenAnalytics(
                        context = context,
                        event = "camera_capture_requested",
                        attrs = listOf("mode" to "video", "lens" to cameraScreenLensString(lens), "seq" to seq.toString()),
                    )
                    val outputFile =
                        try {
                            // A throw here is caught, reported and ends this tap; a null result
                            // is handled by the check below.
                            PinionFileProvider.resolveFileFromUri(context, uri)
                        } catch (t: Exception) {
                            val uriStr = uri.toString()
                            val cfg =
                                "CustomCameraActivity: resolveFileFromUri exception (video)" +
                                    " lens=" + cameraScreenLensString(lens) +
                                    " seq=" + seq +
                                    " uri=" + uriStr
                            breadcrumb(cfg)
                            record(t)
                            // The capture ends after a 350 ms delay, and the error toast is handed
                            // over as onError instead of being shown here.
                            cameraScreenEndCaptureWithFeedback(
                                delayMs = 350L,
                                scope = scope,
                                feedbackSequence = feedbackSequence,
                                showFeedback = showFeedback,
                                feedbackText = feedbackText,
                                onError = {
                                    Toast
                                        .makeText(
                                            context,
                                            context.getString(R.string.error_general),
                                            Toast.LENGTH_SHORT,
                                        ).show()
                                },
                            )
                            // Returning skips the recording setup, so recordingState stays null
                            // and the next tap tries again from the start.
                            return
                        }
                    // A null file is recorded as an exception for logging only; nothing is thrown.
                    if (outputFile == null) {
                        val uriStr = uri.toString()
                        record(
                            IllegalStateException(
                                "CustomCameraActivity: resolveFileFromUri returned null (video) lens=" +
                                    cameraScreenLensString(lens) + " seq=" + seq + " uri=" + uriStr,
                            ),
                        )
                        // Unlike the catch path, this toast shows right away, and onError below is
                        // left empty.
                        android.widget.Toast
                            .makeText(
                                context,
                                context.getString(br.com.pinion.R.string.error_general),
                                android.widget.Toast.LENGTH_SHORT,
                            ).show()
                        cameraScreenEndCaptureWithFeedback(
                            delayMs = 350L,
                            scope = scope,
                            feedbackSequence = feedbackSequence,
                            showFeedback = showFeedback,
                            feedbackText = feedbackText,
                            onError = {},
                        )
                        return
                    }
                    // The recording writes straight to the resolved file, and the URI passed to
                    // onResult comes from the finalize event.
                    val options =
                        androidx.camera.video.FileOutputOptions
                            .Builder(outputFile)
                            .build()
                    // Storing the Recording sends the next tap to the stop branch. The listener
                    // runs on the main executor, so its state writes and toasts happen on the main
                    // thread.
                    recordingState.value =
                        capture
                            .output
                            .prepareRecording(context, options)
                            .withAudioEnabled()
                            .start(
                                ContextCompat.getMainExecutor(context),
                            ) { event ->
                                if (event is VideoRecordEvent.Finalize) {
                                    // State is cleared on finalize, not on the stop tap, so the
                                    // screen counts as recording until the file is closed.
                                    recordingState.value = null
                                    if (event.hasError()) {
                                        Toast
                                            .makeText(
                                                context,
                                                context.getString(R.string.error_general),
                                                Toast.LENGTH_SHORT,
                                            ).show()
                                        onResult(null)
                                    } else {
                                        onResult(event.outputResults.outputUri)
                                    }
                                }
                            }
                } else {
                    // Closing the Recording stops it. CameraX then sends Finalize to the listener
                    // above, which clears the state and reports the result.
                    recordingState.value?.close()
                }
            }
        }
    }
}
