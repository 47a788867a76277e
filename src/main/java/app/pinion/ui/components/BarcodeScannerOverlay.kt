/*
 * A full-screen back-camera preview whose frames go to ML Kit's barcode scanner. The first code
 * read is handed to onScan and the camera is released; the close button releases the camera
 * and calls onClose. Written from its compiled pieces
 * (ui/views/form/fields/BarcodeScannerOverlayKt$BarcodeAnalyzer.java, $ReleaseCameraAction.java,
 * ComposableSingletonsBarcodeScannerOverlay.kt) and its caller in TextFieldKt.kt.
 */
package app.pinion.ui.components

import androidx.annotation.OptIn
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import app.pinion.ui.views.form.fields.PhotoFieldLambda
import com.google.android.gms.tasks.TaskExecutors
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executors

@Composable
fun BarcodeScannerOverlay(onScan: (String) -> Unit, onClose: () -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val cameraFuture = remember { ProcessCameraProvider.getInstance(context) }
    // Stays null until the first code is read. BarcodeAnalyzer reports only while it is null, so
    // scans that finish after that first success never call onScan again.
    val result = remember { mutableStateOf<String?>(null) }
    val scanner = remember { BarcodeScanning.getClient() }
    // A single analysis thread hands frames to the scanner one after another. It is shut down when
    // the overlay leaves composition.
    val analysisExecutor = remember { Executors.newSingleThreadExecutor() }
    // Both the dialog's dismissal and the close button use this lambda. It is rebuilt only when
    // onClose changes, and it unbinds the camera before onClose runs.
    val close = remember(onClose) {
        {
            releaseCamera(cameraFuture)
            onClose()
        }
    }

    // Keyed on Unit, so the cleanup is registered once. Whichever way the overlay leaves
    // composition, it unbinds the camera, stops the executor and closes the scanner.
    DisposableEffect(Unit) {
        onDispose {
            releaseCamera(cameraFuture)
            analysisExecutor.shutdown()
            scanner.close()
        }
    }

    // Turning off the platform default width lets the dialog span the whole screen, so the preview
    // can fill it.
    Dialog(
        onDismissRequest = close,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { ctx ->
                    val previewView = PreviewView(ctx)
                    cameraFuture.addListener({
                        // This listener runs on the main executor once the provider future has
                        // completed, so the get() below returns without blocking.
                        val preview = Preview.Builder().build()
                        preview.setSurfaceProvider(previewView.surfaceProvider)
                        // With keep-only-latest, frames that arrive while one is still held are
                        // dropped. The analyzer then gets the newest frame, not a queue.
                        val analysis = ImageAnalysis.Builder()
                            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            .build()
                        analysis.setAnalyzer(
                            analysisExecutor,
                            BarcodeAnalyzer(scanner, result, onScan, cameraFuture)
                        )
                        val provider = cameraFuture.get()
                        // Unbinding first leaves only this preview and analysis bound to the
                        // provider.
                        provider.unbindAll()
                        provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                    }, ContextCompat.getMainExecutor(ctx))
                    previewView
                }
            )
            FloatingActionButton(
                onClick = close,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp),
                content = PhotoFieldLambda.outlinedCloseIcon
            )
        }
    }
}

private fun releaseCamera(cameraFuture: ListenableFuture<ProcessCameraProvider>) {
    // Before the future completes, no camera can have been bound from here, and get() would block.
    // So nothing is done in that case.
    if (cameraFuture.isDone) cameraFuture.get().unbindAll()
}

/**
 * Sends each frame to the scanner; the proxy stays open until the scan task completes. The first
 * code read (while none is held yet) goes to resultState and callback, and the camera is released.
 */
private class BarcodeAnalyzer(
    val scanner: BarcodeScanner,
    val resultState: MutableState<String?>,
    val callback: (String) -> Unit,
    val cameraFuture: ListenableFuture<ProcessCameraProvider>,
) : ImageAnalysis.Analyzer {
    @OptIn(ExperimentalGetImage::class)
    override fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        // A proxy without an image is closed at once, so the next frame can be delivered.
        if (mediaImage == null) {
            image.close()
            return
        }
        // The rotation is passed so the scanner reads the frame upright.
        val input = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
        val task = scanner.process(input)
        // The listener runs on the main thread, the thread that reads and writes resultState and
        // calls onScan.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { barcodes ->
            val code = barcodes.firstOrNull()?.rawValue
            // Only the first barcode in the list counts, and a null rawValue is skipped. Example:
            // a frame with two codes reports the first, if no code is held yet.
            if (code != null && resultState.value == null) {
                resultState.value = code
                callback(code)
                releaseCamera(cameraFuture)
            }
        }
        // A failed scan is ignored, and the next frame is simply tried.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { }
        // This runs after success or failure, so every proxy is closed. Otherwise the analysis use
        // case would stop delivering frames.
        task.addOnCompleteListener { image.close() }
    }
}
