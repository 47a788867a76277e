/*
 * Scans camera frames for barcodes with ML Kit as an ImageAnalysis analyzer. Each frame is turned
 * into an InputImage and given to the scanner. The scan's success and failure listeners run on the
 * main thread. On success, the result goes to a handler built from the shared result state, the
 * callback and the camera future. The scanner, state, callback and future are fixed at
 * construction and shared across every frame.
 */
package app.pinion.ui.views.form.fields;

import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.compose.material.MenuKt$$ExternalSyntheticLambda1;
import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayerImplInternal$$ExternalSyntheticLambda2;

import app.pinion.ui.views.main.RedeemKt$RedeemScreen$4$$ExternalSyntheticLambda3;

import com.facebook.FacebookSdk$$ExternalSyntheticLambda0;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import kotlin.jvm.functions.Function1;

public final class BarcodeScannerOverlayKt$BarcodeAnalyzer implements ImageAnalysis.Analyzer {
    public final Function1 callback;
    public final ListenableFuture cameraFuture;
    public final MutableState resultState;
    public final BarcodeScanner scanner;

    public BarcodeScannerOverlayKt$BarcodeAnalyzer(BarcodeScanner scanner, MutableState resultState, Function1 callback, ListenableFuture cameraFuture) {
        this.scanner = scanner;
        this.resultState = resultState;
        this.callback = callback;
        this.cameraFuture = cameraFuture;
    }

    @Override // androidx.camera.core.ImageAnalysis.Analyzer
    public final void analyze(ImageProxy imageProxy) {
        Image mediaImage = imageProxy.getImage();
        // A frame with no backing image cannot be scanned, but it must still be closed; otherwise
        // CameraX keeps it and may hold back later frames.
        if (mediaImage == null) {
            imageProxy.close();
            return;
        }
        // Passes the frame's rotation so the scanner reads the image the right way up rather than
        // as the sensor delivered it.
        InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());
        Task scanTask = this.scanner.process(image);
        final Function1 function1 = this.callback;
        final ListenableFuture listenableFuture = this.cameraFuture;
        final MutableState mutableState = this.resultState;
        // Bundles the result state, callback and camera future into one handler, so a success can
        // update state, notify the caller and reach the camera.
        MenuKt$$ExternalSyntheticLambda1 resultHandler = new MenuKt$$ExternalSyntheticLambda1(24, mutableState, function1, listenableFuture);
        ExoPlayerImplInternal$$ExternalSyntheticLambda2 successListener = new ExoPlayerImplInternal$$ExternalSyntheticLambda2(22, resultHandler);
        scanTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
        scanTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new FacebookSdk$$ExternalSyntheticLambda0(3));
        // The frame is released once scanning finishes, whatever the outcome.
        scanTask.addOnCompleteListener(new RedeemKt$RedeemScreen$4$$ExternalSyntheticLambda3(imageProxy, 1));
    }
}
