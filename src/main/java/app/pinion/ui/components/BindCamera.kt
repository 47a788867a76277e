/*
 * Binds preview, still capture and video capture to the chosen lens on a lifecycle owner, and
 * reports progress through shared Compose state. It does nothing when no preview view exists yet.
 * Each attempt stamps activeToken with a new value, so code that reads the token before waiting
 * (such as the capture watchdog) can tell that a rebind happened. On success the camera is stored
 * and isCameraBound is set. Any exception is logged and recorded instead. isBinding is cleared
 * after every attempt that gets past the early return.
 */
package app.pinion.ui.components

import android.os.SystemClock
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.pinion.utils.breadcrumb
import app.pinion.utils.record
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.FirebaseCrashlytics

suspend fun bindCamera(
    previewView: MutableState<PreviewView?>,
    isBinding: MutableState<Boolean>,
    isCameraBound: MutableState<Boolean>,
    activeToken: MutableLongState,
    isBackCamera: MutableState<Boolean>,
    camera: MutableState<Camera?>,
    cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    preview: Preview,
    lifecycleOwner: LifecycleOwner,
    imageCapture: ImageCapture,
    videoCapture: VideoCapture<Recorder>,
) {
    val view = previewView.value ?: return

    setBindingState(isBinding, true)
    setCameraBoundState(isCameraBound, false)
    // Milliseconds since boot serve as the token identifying this bind attempt.
    activeToken.longValue = SystemClock.elapsedRealtime()

    FirebaseCrashlytics.getInstance().log(
        "CustomCameraActivity: bind:start " +
                "lens=${if (isBackCamera.value) "back" else "front"} " +
                "token=${activeToken.longValue}"
    )

    try {
        // If the provider future failed or was interrupted, the exception lands in the catch
        // below.
        val cameraProvider = cameraProviderFuture.get()
        // Clears earlier bindings so the same use case instances can be bound again, for example
        // after switching lens.
        cameraProvider.unbindAll()

        val cameraSelector = if (isBackCamera.value) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }

        // The surface provider is attached before binding so the preview has a target once the
        // camera starts.
        preview.surfaceProvider = view.surfaceProvider

        // Bind camera to lifecycle
        val boundCamera = cameraProvider.bindToLifecycle(
            lifecycleOwner, cameraSelector, preview, imageCapture, videoCapture
        )
        camera.value = boundCamera

        // Set default zoom (no zoom)
        boundCamera.cameraControl.setZoomRatio(1.0f)

        // Mirror preview for front camera
        view.scaleX = if (isBackCamera.value) 1f else -1f
        // Set only after zoom and mirroring are applied, so observers see a fully configured
        // camera.
        isCameraBound.value = true

        FirebaseCrashlytics.getInstance().log(
            "CustomCameraActivity: CameraBind:success " +
                "lens=${if (isBackCamera.value) "back" else "front"} " +
                "token=${activeToken.longValue}"
        )
    } catch (e: Exception) {
        isCameraBound.value = false
        breadcrumb(
            "CustomCameraActivity: CameraBind:failure " +
                "lens=${if (isBackCamera.value) "back" else "front"} " +
                "err=${e.javaClass.simpleName}:${e.message}"
        )
        record(e)
    } finally {
        // Runs on success and failure alike, so the binding flag never stays set after an attempt.
        isBinding.value = false
    }
}
