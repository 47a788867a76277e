// Stand-in for CameraX's androidx.camera.video.Quality (camera-video): a recording quality, with
// the landscape frame size it stands for.
package androidx.camera.video;

import android.util.Size;

public final class Quality {
    public static final Quality FHD = new Quality("FHD", new Size(1920, 1080));

    final String name;
    final Size size;

    private Quality(String name, Size size) {
        this.name = name;
        this.size = size;
    }

    @Override
    public String toString() {
        return name;
    }
}
