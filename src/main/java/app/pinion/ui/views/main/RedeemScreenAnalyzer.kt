/*
 * The redeem screen's frame analyzer, written from its call in RedeemScreenContent.kt and its
 * compiled forms (RedeemScreen4Analyzer.kt, RedeemImageAnalyzer.kt, RedeemScreen4CompleteListener.kt):
 * each frame goes to ML Kit's barcode scanner, and the frame is closed once the scan is done. The
 * first code read is put in the code and the field, the camera is released and hidden, and the code
 * is redeemed as if typed; a redeemed mission opens its detail.
 */
package app.pinion.ui.views.main

import android.location.Location
import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.pinion.viewmodel.RedeemViewModel
import com.google.android.gms.tasks.TaskExecutors
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage

class RedeemScreenAnalyzer(
    val scanner: BarcodeScanner,
    val code: MutableState<String>,
    val textFieldValue: MutableState<String>,
    val isCodeRead: MutableState<Boolean>,
    val showCamera: MutableState<Boolean>,
    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    val viewModel: RedeemViewModel,
    val lastKnownLocationDelegate: State<Location?>,
    val rootNavController: NavHostController,
) : ImageAnalysis.Analyzer {
    @OptIn(ExperimentalGetImage::class)
    override fun analyze(image: ImageProxy) {
        // A frame without a backing media image is not scanned.
        val mediaImage = image.image
        if (mediaImage == null) {
            image.close()
            return
        }
        val input = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
        scanner.process(input)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { barcodes ->
                val value = barcodes.firstOrNull()?.rawValue
                // Only the first code read counts; later frames find isCodeRead set.
                if (value != null && !isCodeRead.value) {
                    isCodeRead.value = true
                    code.value = value
                    textFieldValue.value = value
                    showCamera.value = false
                    cameraProviderFuture.get().unbindAll()
                    viewModel.redeem(value, lastKnownLocationDelegate.value) { openMissionModal(rootNavController, it) }
                }
            }
            .addOnFailureListener(TaskExecutors.MAIN_THREAD) { e -> e.printStackTrace() }
            .addOnCompleteListener { image.close() }
    }
}
