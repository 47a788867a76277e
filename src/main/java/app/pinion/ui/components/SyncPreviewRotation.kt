package app.pinion.ui.components

import android.view.Surface
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState

// Applies the preview view's display rotation to all camera use cases.
suspend fun syncPreviewRotation(
    preview: Preview,
    imageCapture: ImageCapture,
    videoCapture: VideoCapture<Recorder>,
    previewView: MutableState<PreviewView?>,
) {
    // Falls back to ROTATION_0 when the preview view or its display is missing.
    val rotation = previewView.value?.display?.rotation ?: Surface.ROTATION_0
    // All three use cases get the same rotation so preview, photos and video stay consistent.
    preview.targetRotation = rotation
    imageCapture.targetRotation = rotation
    videoCapture.targetRotation = rotation
}
