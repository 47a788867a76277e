package app.pinion.ui.components

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.MutableState

suspend fun checkCameraFacing(context: Context, preferFront: Boolean, isBackCamera: MutableState<Boolean>) {
    val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
    val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider

    val frontAvailable = try {
        cameraProvider.hasCamera(
            CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                .build()
        )
    } catch (_: Exception) {
        false
    }

    // Back camera check; a failed check counts as not found
    val backAvailable = try {
        cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
    } catch (_: Exception) {
        false
    }

    // Back camera is chosen when found, unless front is both preferred and found; a failed front
    // check counts as not found.
    isBackCamera.value = backAvailable && !(preferFront && frontAvailable)
}
