/*
 * Runs each CameraX frame through an ML Kit barcode scanner and reports the result to a
 * BarcodeResultHandler on the main thread. The scanner is used directly; the other constructor
 * values are only passed on to a new handler for each scanned frame. A
 * RedeemScreen4CompleteListener closes the frame once the scan task ends, and a frame without a
 * media image is closed at once.
 */
package app.pinion.ui.views.main

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.pinion.ui.views.form.fields.BarcodeResultHandler
import app.pinion.viewmodel.RedeemViewModel
import com.google.android.gms.tasks.TaskExecutors
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage

/**
 * Scans each camera frame for barcodes and closes the frame when the scan is done.
 */
class RedeemScreen4Analyzer(
    val scanner: BarcodeScanner,
    val firstState: MutableState<Boolean>,
    val secondState: MutableState<Boolean>,
    val thirdState: MutableState<Boolean>,
    val fourthState: MutableState<Boolean>,
    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    val viewModel: RedeemViewModel,
    val fifthState: MutableState<Boolean>,
    val navController: NavHostController,
) : ImageAnalysis.Analyzer {
    @ExperimentalGetImage
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            // Passing the frame's rotation lets the scanner read the image upright rather than in
            // raw sensor orientation.
            val image = InputImage.fromMediaImage(
                mediaImage,
                imageProxy.imageInfo.rotationDegrees
            )
            // Success and failure callbacks run on the main thread, and the completion listener
            // closes the frame after either outcome.
            scanner.process(image)
                .addOnSuccessListener(
                    TaskExecutors.MAIN_THREAD,
                    BarcodeResultHandler(
                        firstState,
                        secondState,
                        thirdState,
                        fourthState,
                        cameraProviderFuture,
                        viewModel,
                        fifthState,
                        navController
                    )
                )
                .addOnFailureListener(TaskExecutors.MAIN_THREAD) { e ->
                    e.printStackTrace()
                }
                .addOnCompleteListener(
                    RedeemScreen4CompleteListener(
                        imageProxy,
                        0
                    )
                )
        } else {
            // No scan task is started for this frame, so no completion listener will close it; it
            // has to be closed here.
            imageProxy.close()
        }
    }
}
