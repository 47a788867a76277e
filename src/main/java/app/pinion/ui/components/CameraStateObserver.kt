/*
 * Keeps the Compose bound flag in step with CameraX camera state. An OPEN state marks the camera
 * bound unless a bind is already in progress. A CLOSED state while bound logs a line and marks it
 * unbound. Any state carrying an error also clears the bound flag and records an exception. The
 * capturing flag and capture token are read only for logging.
 */
package app.pinion.ui.components

import androidx.camera.core.CameraState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Observer
import app.pinion.utils.breadcrumb
import app.pinion.utils.record
import com.google.firebase.crashlytics.FirebaseCrashlytics

internal class CameraStateObserver(
    private val isBound: MutableState<Boolean>,
    private val isBinding: MutableState<Boolean>,
    private val isCapturing: MutableState<Boolean>,
    private val captureToken: MutableLongState,
) : Observer<CameraState> {
    override fun onChanged(state: CameraState) {
        val capturing = cameraScreenCapturing(isCapturing)
        val bound = cameraScreenBound(isBound)
        when (state.type) {
            CameraState.Type.OPEN -> {
                // Only flips false to true, and not mid-bind, so a repeated OPEN state writes
                // nothing.
                if (!bound && !cameraScreenBinding(isBinding)) isBound.value = true
            }

            CameraState.Type.CLOSED -> {
                if (bound) {
                    // Camera closed while bound: mark it as unbound.
                    FirebaseCrashlytics.getInstance().log(
                        "CustomCameraActivity: cameraState:CLOSED (unexpected) capturing=$capturing token=${captureToken.longValue}",
                    )
                    isBound.value = false
                }
            }

            else -> {
                // no-op
            }
        }
        // Error handling runs after the type switch, so an OPEN state that carries an error ends
        // with isBound false.
        state.error?.let {
            val errorCode = it.code
            breadcrumb("CustomCameraActivity: cameraState:error code=$errorCode capturing=$capturing")
            isBound.value = false
            record(RuntimeException("CameraState error code=$errorCode"))
        }
    }
}
