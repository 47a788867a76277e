/*
 * Cleans up camera state when the Compose effect leaves composition. It unregisters the lifecycle
 * observer, clears the bound, binding, capturing, overlay and rebind flags, and closes any active
 * recording.
 */
package app.pinion.ui.components

import androidx.camera.video.Recording
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

class CameraLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: androidx.lifecycle.LifecycleEventObserver,
    private val isCameraBound: MutableState<Boolean>,
    private val isBinding: MutableState<Boolean>,
    private val isCapturing: MutableState<Boolean>,
    private val showFeedbackOverlay: MutableState<Boolean>,
    private val activeToken: androidx.compose.runtime.MutableLongState,
    private val needsRebindOnStart: MutableState<Boolean>,
    private val currentRecording: MutableState<Recording?>
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        setCameraBound(isCameraBound, false)
        setBinding(isBinding, false)
        setCapturing(isCapturing, false)
        showFeedbackOverlay.value = false
        // A fresh elapsedRealtime value no longer matches the token of any capture started before
        // disposal, so those capture callbacks return early.
        activeToken.longValue = android.os.SystemClock.elapsedRealtime()
        needsRebindOnStart.value = false
        // Any error from close is swallowed so the reference is still cleared below.
        try {
            currentRecording.value?.close()
        } catch (_: Throwable) {
        }
        currentRecording.value = null
    }
}
