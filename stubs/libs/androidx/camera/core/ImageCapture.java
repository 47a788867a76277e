// Stand-in for CameraX's androidx.camera.core.ImageCapture (camera-core): takePicture writes a
// plain JPEG of the bound lens's colour (SolidJpeg), at the size the resolution selector and the
// target rotation ask for (4:3 unless 16:9 is asked; portrait at ROTATION_0/180), to the output
// file, on the stand-in's worker thread, then calls back on the caller's executor. Unbound:
// ERROR_INVALID_CAMERA "Not bound to a valid Camera"; camera closed: ERROR_CAMERA_CLOSED "Camera
// is closed."; a write failure: ERROR_FILE_IO.
package androidx.camera.core;

import android.net.Uri;
import android.util.Size;
import android.view.Surface;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;

    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_CAMERA_CLOSED = 3;
    public static final int ERROR_INVALID_CAMERA = 4;

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    /**
     * Only a File target is taken here; CameraX's options also write through a ContentResolver
     * into MediaStore or to an OutputStream, and carry metadata.
     */
    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    private final ResolutionSelector resolutionSelector;
    /**
     * The capture mode is kept but nothing in this stub reads it, whereas CameraX trades speed
     * against quality with it.
     */
    private final int captureMode;
    /**
     * Only stored and checked: no picture here depends on it, while CameraX fires the flash for
     * FLASH_MODE_ON and, in dim light, for FLASH_MODE_AUTO.
     */
    private volatile int flashMode = FLASH_MODE_OFF;
    private volatile int targetRotation = Surface.ROTATION_0;

    private ImageCapture(ResolutionSelector resolutionSelector, int captureMode) {
        this.resolutionSelector = resolutionSelector;
        this.captureMode = captureMode;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(int flashMode) {
        if (flashMode != FLASH_MODE_AUTO && flashMode != FLASH_MODE_ON && flashMode != FLASH_MODE_OFF) {
            throw new IllegalArgumentException("Invalid flash mode: " + flashMode);
        }
        this.flashMode = flashMode;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    /**
     * Here the rotation only turns the picture's width and height and the file gets no EXIF block,
     * while CameraX records the orientation in the saved JPEG's EXIF.
     */
    public void setTargetRotation(int rotation) {
        this.targetRotation = rotation;
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        StandInCamera.Bound camera = bound;
        if (camera == null) {
            fail(executor, callback, ERROR_INVALID_CAMERA, "Not bound to a valid Camera [" + this + "]", null);
            return;
        }
        if (!camera.open) {
            fail(executor, callback, ERROR_CAMERA_CLOSED, "Camera is closed.", null);
            return;
        }
        Size size = orient(stillSize(camera.lens), targetRotation);
        int color = camera.lens.color;
        File file = options.file;
        StandInCamera.worker().execute(() -> {
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                SolidJpeg.write(out, size.getWidth(), size.getHeight(), color);
            } catch (IOException e) {
                fail(executor, callback, ERROR_FILE_IO, "Failed to write the picture to " + file, e);
                return;
            }
            OutputFileResults results = new OutputFileResults(Uri.fromFile(file));
            executor.execute(() -> callback.onImageSaved(results));
        });
    }

    private Size stillSize(StandInCamera.Lens lens) {
        // Only the preferred aspect ratio is read; the selector's resolution strategy and filter
        // are ignored, while CameraX chooses among the device's supported sizes with them.
        boolean wide = resolutionSelector != null
                && resolutionSelector.getAspectRatioStrategy().getPreferredAspectRatio() == AspectRatio.RATIO_16_9;
        return wide ? lens.still169 : lens.still43;
    }

    private static void fail(Executor executor, OnImageSavedCallback callback, int code, String message, Throwable cause) {
        ImageCaptureException e = new ImageCaptureException(code, message, cause);
        executor.execute(() -> callback.onError(e));
    }

    @Override
    public String toString() {
        return "ImageCapture@" + Integer.toHexString(hashCode());
    }

    public static final class Builder {
        private ResolutionSelector resolutionSelector;
        private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;

        public Builder setResolutionSelector(ResolutionSelector selector) {
            this.resolutionSelector = selector;
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(resolutionSelector, captureMode);
        }
    }
}
