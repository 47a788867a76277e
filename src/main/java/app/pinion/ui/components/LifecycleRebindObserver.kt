/*
 * Resets camera screen state when the lifecycle stops and asks for a rebind when it starts again.
 * ON_STOP clears the bound, binding, capturing and shutter flags, closes any active recording and
 * sets needsRebind. The next ON_START consumes that flag and increments rebindKey once. Because of
 * the needsRebind gate, a start without a prior stop leaves rebindKey alone.
 */
package app.pinion.ui.components

import android.os.SystemClock
import androidx.camera.video.Recording
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class LifecycleRebindObserver(
    private val isCapturing: MutableState<Boolean>,
    private val isBound: MutableState<Boolean>,
    private val isBinding: MutableState<Boolean>,
    private val isShutterBusy: MutableState<Boolean>,
    private val captureStartedAt: MutableLongState,
    private val needsRebind: MutableState<Boolean>,
    private val activeRecording: MutableState<Recording?>,
    private val rebindKey: MutableIntState,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                val capturing = cameraScreenCapturing(isCapturing)
                val bound = cameraScreenBound(isBound)
                val binding = cameraScreenBinding(isBinding)
                FirebaseCrashlytics.getInstance().log(
                    "CustomCameraActivity: lifecycle:onStop reset capturing=$capturing bound=$bound binding=$binding",
                )
                isBound.value = false
                isBinding.value = false
                isCapturing.value = false
                isShutterBusy.value = false
                captureStartedAt.longValue = SystemClock.elapsedRealtime()
                needsRebind.value = true
                // runCatching keeps an exception from close from stopping the reset, and the state
                // is nulled either way, so no stale Recording survives.
                runCatching { activeRecording.value?.close() }
                activeRecording.value = null
            }

            Lifecycle.Event.ON_START -> {
                if (needsRebind.value) {
                    // Cleared before the increment, so a repeated ON_START without a new ON_STOP
                    // does not trigger a second rebind.
                    needsRebind.value = false
                    FirebaseCrashlytics.getInstance()
                        .log("CustomCameraActivity: lifecycle:onStart triggering rebind after onStop")
                    rebindKey.intValue += 1
                }
            }

            else -> {
                // no-op
            }
        }
    }
}
