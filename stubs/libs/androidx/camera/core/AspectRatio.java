// Stand-in for CameraX's androidx.camera.core.AspectRatio (camera-core; no registry here serves
// CameraX): the aspect ratios the app asks its use cases for.
package androidx.camera.core;

public final class AspectRatio {
    /** No preference: the use case's own default (4:3 for the stand-in's stills). */
    public static final int RATIO_DEFAULT = -1;
    public static final int RATIO_4_3 = 0;
    public static final int RATIO_16_9 = 1;

    private AspectRatio() {}
}
