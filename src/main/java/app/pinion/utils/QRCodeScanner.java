package app.pinion.utils;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.SettableImageProxy;

import coil.util._Calls;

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
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

import okio.Okio;

/**
 * CameraX analyzer that looks for a QR code in the first plane of each frame and hands the decoded
 * text to onQrCodeScanned.
 */
public final class QRCodeScanner implements ImageAnalysis.Analyzer {

    public final Function1 onQrCodeScanned;
    public final List supportedImageFormats;

    public QRCodeScanner(Function1 onQrCodeScanned) {
        this.onQrCodeScanned = onQrCodeScanned;
        this.supportedImageFormats = Okio.listOf(35, 39, 40);
    }

    @Override
    public final void analyze(SettableImageProxy image) {

        Integer imageFormat = image.getFormat();
        // Only the listed formats are read. Plane 0 is taken as luminance with one byte per pixel.
        if (this.supportedImageFormats.contains(imageFormat)) {
            ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
            _Calls.checkNotNullExpressionValue("image.planes.first().buffer", byteBuffer);
            ((Buffer) byteBuffer).rewind();
            byte[] data = new byte[byteBuffer.remaining()];
            byteBuffer.get(data);
            // Rows are assumed to be exactly getWidth() bytes apart. A plane with padded rows
            // would shift every line.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(
                data,
                image.getWidth(),
                image.getHeight(),
                image.getWidth(),
                image.getHeight());
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                MultiFormatReader reader = new MultiFormatReader();
                Pair[] pairs = {
                    new Pair(DecodeHintType.POSSIBLE_FORMATS,
                        Okio.arrayListOf(BarcodeFormat.QR_CODE)),
                    new Pair(DecodeHintType.TRY_HARDER, true),
                    new Pair(DecodeHintType.PURE_BARCODE, false)
                };
                Map mapOf = MathKt.mapOf(pairs);
                reader.setHints(mapOf);
                reader.setHints(null);
                // When the frame holds no QR code, decoding throws and control lands in the catch
                // below. No callback is made for that frame.
                Result result = reader.decodeInternal(binaryBitmap);
                String decodedString = result.text;
                Function1 function1 = this.onQrCodeScanned;
                _Calls.checkNotNullExpressionValue("result.text", decodedString);
                function1.invoke(decodedString);
            } catch (Exception e) {
                String message = e.getMessage();
            } finally {
                // Closing in finally hands the frame back to CameraX whether or not decoding
                // worked. Without it, no further frames would arrive.
                image.close();
            }
        }
    }
}
