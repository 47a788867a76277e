/*
 * Recovers from a photo or video capture that never finishes. It shares activeToken with
 * bindCamera, which replaces the token on every bind. Any rebind during the three-second wait
 * therefore cancels recovery. Recovery reports the stall to analytics and Crashlytics, clears
 * capture and overlay state, then increments bindingTrigger to request a new bind.
 */
package app.pinion.ui.components

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.delay

// Capture-stuck watchdog: if a capture is still in progress 3s later with the
// same camera token, reset the capture state and trigger a rebind so the user
// can retry.
suspend fun captureStuckWatchdog(
    mode: String,
    isCapturing: MutableState<Boolean>,
    captureSeq: MutableLongState,
    activeToken: MutableLongState,
    isBackCamera: MutableState<Boolean>,
    isCameraBound: MutableState<Boolean>,
    isBinding: MutableState<Boolean>,
    context: Context,
    showFeedbackOverlay: MutableState<Boolean>,
    bindingTrigger: MutableIntState,
) {
    // With no capture running there is nothing to watch, so no delay is spent.
    if (!isCapturingState(isCapturing)) return
    // Sequence and token are read before waiting so the report describes the capture that started
    // the watch.
    val seq = captureSeq.longValue
    val token = activeToken.longValue
    delay(3000L)
    // A changed token means a bind ran meanwhile and already reset the camera, so no recovery is
    // needed.
    if (isCapturingState(isCapturing) && activeToken.longValue == token) {
        analytics(
            context, "camera_capture_stuck",
            listOf(
                "mode" to mode,
                "lens" to lensString(isBackCamera),
                "seq" to seq.toString(),
                "bound" to isCameraBoundState(isCameraBound).toString(),
                "binding" to isBindingState(isBinding).toString(),
            )
        )
        FirebaseCrashlytics.getInstance().log(
            "CustomCameraActivity: capture:stuck " +
                    "mode=$mode lens=${lensString(isBackCamera)} seq=$seq bound=${isCameraBound.value} " +
                    "binding=${isBinding.value} \u2014 recovering"
        )
        setCapturingState(isCapturing, false)
        showFeedbackOverlay.value = false
        setCameraBoundState(isCameraBound, false)
        // Incrementing always yields a new value, so the trigger changes even after earlier
        // recoveries.
        bindingTrigger.intValue += 1
    }
}
