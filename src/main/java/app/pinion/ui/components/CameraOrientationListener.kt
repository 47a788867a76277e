/*
 * Keeps the preview, photo and video use cases rotated to match the device as the sensor reports
 * new angles. All three are updated together, and only when the rotation bucket changes.
 */
package app.pinion.ui.components

import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface

import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture

class CameraOrientationListener(
    context: Context,
    private val imageCapture: ImageCapture,
    private val preview: Preview,
    private val videoCapture: VideoCapture<Recorder>
) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        // The last rotation is kept when the sensor cannot tell the angle, such as when the device
        // lies nearly flat.
        if (orientation == ORIENTATION_UNKNOWN) return
        // Device orientation maps to the opposite display rotation
        val targetRotation = when (orientation) {
            in 45..134 -> Surface.ROTATION_270
            in 135..224 -> Surface.ROTATION_180
            in 225..314 -> Surface.ROTATION_90
            else -> Surface.ROTATION_0
        }
        // Only imageCapture is checked because this listener sets all three together; e.g. 90
        // degrees yields ROTATION_270 and 350 yields ROTATION_0.
        val current = imageCapture.targetRotation
        if (current != targetRotation) {
            preview.targetRotation = targetRotation
            imageCapture.targetRotation = targetRotation
            videoCapture.targetRotation = targetRotation
        }
    }
}
