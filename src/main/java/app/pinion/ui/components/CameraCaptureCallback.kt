/*
 * Handles a failed photo capture for the camera screen. onError first compares its captureToken
 * with the shared activeToken, and for a stale capture it only clears isCapturing. Otherwise it
 * classifies the exception message, sends an analytics event and requests a rebind for closed or
 * unbound cameras. It then ends the capture with feedback after 350 ms and logs a breadcrumb plus
 * the exception. Every piece of state it changes is Compose state handed in by the caller.
 */
package app.pinion.ui.components

import android.content.Context
import android.net.Uri

import androidx.camera.core.ImageCaptureException
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback

import app.pinion.utils.breadcrumb
import app.pinion.utils.record

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.CoroutineScope

class CameraCaptureCallback(
    private val captureToken: Long,
    private val seqSnapshot: Long,
    private val startedAtMs: Long,
    private val activeToken: androidx.compose.runtime.MutableLongState,
    private val isCapturing: MutableState<Boolean>,
    private val isBackCamera: MutableState<Boolean>,
    private val context: Context,
    private val onPhotoCaptured: (Uri) -> Unit,
    private val outputUri: Uri,
    private val scope: CoroutineScope,
    private val lastShotAt: androidx.compose.runtime.MutableLongState,
    private val showFeedbackOverlay: MutableState<Boolean>,
    private val isCameraBound: MutableState<Boolean>,
    private val bindingTrigger: androidx.compose.runtime.MutableIntState,
    private val haptics: HapticFeedback
) {
    @Suppress("unused")
    fun onError(e: ImageCaptureException) {
        // A mismatch means activeToken has moved on, as CameraLifecycleDisposable.dispose does, so
        // this error belongs to an older capture and must not trigger rebinds, analytics or
        // feedback.
        if (captureToken != activeToken.longValue) {
            isCapturing.value = false
            return
        }
        // Matching ignores case, and a null message falls through to "other"; e.g. "Camera is
        // closed." maps to "camera_closed".
        val reason = when {
            e.message?.contains("Not bound", true) == true -> "not_bound"
            e.message?.contains("Camera is closed", true) == true -> "camera_closed"
            else -> "other"
        }
        context.analytics(
            "camera_capture_fail",
            listOf(
                "mode" to "photo",
                "lens" to lensString(isBackCamera),
                "seq" to seqSnapshot.toString(),
                "error" to reason,
                "class" to e.javaClass.simpleName
            )
        )
        if (reason == "camera_closed" || reason == "not_bound") {
            val msg = "CustomCameraActivity: onError($reason) triggering rebind lens=${lensString(isBackCamera)} seq=$seqSnapshot"
            FirebaseCrashlytics.getInstance().log(msg)
            // Incrementing bindingTrigger gives observers a new value to react to even when the
            // bound flag was already false.
            setCameraBound(isCameraBound, false)
            bindingTrigger.intValue++
        }
        endCaptureWithFeedback(
            350L,
            scope = scope,
            lastShotAt = lastShotAt,
            isCapturing = isCapturing,
            showFeedbackOverlay = showFeedbackOverlay,
            feedback = feedbackAction(haptics, context, 1)
        )
        breadcrumb(
            "CustomCameraActivity: ImageCaptureException photo mapped=$reason lens=${lensString(isBackCamera)} seq=$seqSnapshot uri=$outputUri"
        )
        record(e)
    }
}
