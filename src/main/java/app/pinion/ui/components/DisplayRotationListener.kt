/*
 * Keeps the preview, image capture and video capture use cases aligned with the screen's current
 * rotation, so output matches the display. Only change events for the display id given at
 * construction are handled.
 */
package app.pinion.ui.components

import android.hardware.display.DisplayManager
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState

// Updates the camera use cases' rotation when the tracked display changes.
class DisplayRotationListener(
    private val displayId: Int?,
    private val preview: Preview,
    private val imageCapture: ImageCapture,
    private val videoCapture: VideoCapture<Recorder>,
    private val previewView: MutableState<PreviewView?>,
) : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) {}
    override fun onDisplayRemoved(displayId: Int) {}
    override fun onDisplayChanged(displayId: Int) {
        // A null displayId never equals an Int, so in that case no update happens.
        if (displayId != this.displayId) return
        // The rotation comes from the preview view's own display and is skipped while the view is
        // missing or detached.
        val rotation = previewView.value?.display?.rotation ?: return
        preview.targetRotation = rotation
        imageCapture.targetRotation = rotation
        videoCapture.targetRotation = rotation
    }
}
