// Stand-in for CameraX's androidx.camera.core.ImageProxy (camera-core): an analysis frame. The
// producer sends the next frame only after this one is closed.
package androidx.camera.core;

import android.media.Image;
import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }

    @Override
    void close();

    int getFormat();

    int getWidth();

    int getHeight();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    /** The same frame as an android.media.Image (null once closed). */
    @ExperimentalGetImage
    Image getImage();
}
