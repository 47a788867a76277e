/*
 * Camera frame analyzer that looks for a QR code in each accepted frame and passes the code's text
 * to onQrCodeScanned. analyze copies the first image plane into a byte array, wraps it as a
 * luminance source, binarizes it and runs a QR-only reader with hints. A decoded frame triggers
 * the callback, and a frame without a code is dropped. The frame is closed after the attempt.
 */
package app.pinion.utils;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class QRCodeScanner implements ImageAnalysis.Analyzer {

    public final Function1 onQrCodeScanned;
    /**
     * Image format codes the analyzer will decode; frames with any other format are left
     * untouched.
     */
    public final List supportedImageFormats;

    public QRCodeScanner(Function1 onQrCodeScanned) {
        this.onQrCodeScanned = onQrCodeScanned;
        this.supportedImageFormats = CollectionsKt.listOf(35, 39, 40);
    }

    @Override
    public final void analyze(ImageProxy image) {

        Integer imageFormat = image.getFormat();
        if (this.supportedImageFormats.contains(imageFormat)) {
            ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
            Intrinsics.checkNotNullExpressionValue(byteBuffer, "image.planes.first().buffer");
            ((Buffer) byteBuffer).rewind();
            byte[] data = new byte[byteBuffer.remaining()];
            byteBuffer.get(data);
            // Rows are assumed to be exactly getWidth() bytes apart. A plane with padded rows
            // would shift every line.
            // The whole frame is the crop (left 0, top 0), not mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                data,
                image.getWidth(),
                image.getHeight(),
                0,
                0,
                image.getWidth(),
                image.getHeight(),
                false);
            // HybridBinarizer turns the grey levels into black and white using local thresholds,
            // which copes with uneven lighting.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                MultiFormatReader reader = new MultiFormatReader();
                // The hints limit decoding to QR codes, spend extra effort per frame, and do not
                // assume the image holds only the code with no border.
                Pair[] pairs = {
                    new Pair(DecodeHintType.POSSIBLE_FORMATS,
                        CollectionsKt.arrayListOf(BarcodeFormat.QR_CODE)),
                    new Pair(DecodeHintType.TRY_HARDER, true),
                    new Pair(DecodeHintType.PURE_BARCODE, false)
                };
                Map mapOf = MapsKt.mapOf(pairs);
                reader.setHints(mapOf);
                // decodeWithState keeps the hints set above.
                // When the frame holds no QR code, decoding throws and control lands in the catch
                // below. No callback is made for that frame.
                Result result = reader.decodeWithState(binaryBitmap);
                String decodedString = result.getText();
                Function1 function1 = this.onQrCodeScanned;
                Intrinsics.checkNotNullExpressionValue(decodedString, "result.text");
                function1.invoke(decodedString);
            } catch (Exception e) {
                String message = e.getMessage();
            } finally {
                // Closing in finally hands the frame back to CameraX whether decoding succeeded or
                // threw, which lets the analysis stream deliver the next frame.
                image.close();
            }
        }
    }
}
