// Part of the CameraX stand-in (not a library class): one analysis frame of one plain colour, as
// an ImageProxy and as an android.media.Image (YUV_420_888: a full Y plane, quarter-size U and V
// planes, rows packed).
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;
import java.nio.ByteBuffer;
import java.util.Arrays;

final class StandInFrame implements ImageProxy {
    private final int width;
    private final int height;
    private final YuvPlane[] planes;
    private final ImageInfo info;
    private final long timestamp;
    private final Runnable onClose;
    private final Image image;
    private boolean closed;

    StandInFrame(int width, int height, int argb, int rotationDegrees, long timestamp, Runnable onClose) {
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
        this.onClose = onClose;
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        byte y = clamp(0.299 * r + 0.587 * g + 0.114 * b);
        byte u = clamp(128 - 0.168736 * r - 0.331264 * g + 0.5 * b);
        byte v = clamp(128 + 0.5 * r - 0.418688 * g - 0.081312 * b);
        planes = new YuvPlane[] {
                new YuvPlane(width, width * height, y),
                new YuvPlane(width / 2, (width / 2) * (height / 2), u),
                new YuvPlane(width / 2, (width / 2) * (height / 2), v),
        };
        info = new ImageInfo() {
            @Override public int getRotationDegrees() { return rotationDegrees; }
            @Override public long getTimestamp() { return timestamp; }
        };
        image = new FrameImage();
    }

    private static byte clamp(double level) {
        return (byte) Math.max(0, Math.min(255, (int) Math.round(level)));
    }

    @Override
    public synchronized void close() {
        if (closed) return;
        closed = true;
        onClose.run();
    }

    @Override public int getFormat() { return ImageFormat.YUV_420_888; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public PlaneProxy[] getPlanes() { return planes.clone(); }
    @Override public ImageInfo getImageInfo() { return info; }

    @Override
    public synchronized Image getImage() {
        return closed ? null : image;
    }

    private static final class YuvPlane implements PlaneProxy {
        private final int rowStride;
        private final ByteBuffer buffer;

        YuvPlane(int rowStride, int size, byte value) {
            this.rowStride = rowStride;
            byte[] data = new byte[size];
            Arrays.fill(data, value);
            this.buffer = ByteBuffer.wrap(data);
        }

        @Override public ByteBuffer getBuffer() { return buffer; }
        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return 1; }
    }

    private final class FrameImage extends Image {
        private final Image.Plane[] imagePlanes;

        FrameImage() {
            mIsImageValid = true;
            imagePlanes = new Image.Plane[planes.length];
            for (int i = 0; i < planes.length; i++) {
                final YuvPlane p = planes[i];
                imagePlanes[i] = new Image.Plane() {
                    @Override public int getRowStride() { return p.getRowStride(); }
                    @Override public int getPixelStride() { return 1; }
                    @Override public ByteBuffer getBuffer() { return p.getBuffer(); }
                };
            }
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public long getTimestamp() { return timestamp; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Image.Plane[] getPlanes() { return imagePlanes.clone(); }
        /**
         * Closing only marks this image invalid and closes the owning frame. Afterwards its
         * planes, buffers and sizes can still be read, unlike an Android framework Image, whose
         * methods throw IllegalStateException once it is closed.
         */
        @Override
        public void close() {
            mIsImageValid = false;
            StandInFrame.this.close();
        }
    }
}
