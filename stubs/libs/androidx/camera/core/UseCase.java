// Stand-in for CameraX's androidx.camera.core.UseCase (camera-core): the base of Preview,
// ImageCapture, ImageAnalysis and VideoCapture. The protected members are the stand-in's own
// plumbing between a use case and the camera it is bound to (StandInCamera).
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

public abstract class UseCase {
    /** The camera this use case is bound to, or null; set on the main thread by StandInCamera. */
    volatile StandInCamera.Bound bound;

    protected UseCase() {}

    /** Called on the main thread when the bound camera opens (its lifecycle reached STARTED). */
    protected void onCameraOpened() {}

    /** Called on the main thread when the bound camera closes, or before the use case is unbound. */
    protected void onCameraClosed() {}

    protected final boolean isCameraBound() {
        return bound != null;
    }

    protected final boolean isCameraOpen() {
        StandInCamera.Bound b = bound;
        return b != null && b.open;
    }

    /** "back" or "front", or null when unbound. */
    protected final String cameraLensName() {
        StandInCamera.Bound b = bound;
        return b == null ? null : b.lens.label;
    }

    /** The colour the bound lens sees (the stand-in's camera looks at a plain wall). */
    protected final int cameraColor() {
        StandInCamera.Bound b = bound;
        return b == null ? 0xFF000000 : b.lens.color;
    }

    /** A landscape size turned to portrait when the target rotation is ROTATION_0 or ROTATION_180. */
    protected static Size orient(Size landscape, int targetRotation) {
        boolean portrait = targetRotation == Surface.ROTATION_0 || targetRotation == Surface.ROTATION_180;
        return portrait ? new Size(landscape.getHeight(), landscape.getWidth()) : landscape;
    }
}
