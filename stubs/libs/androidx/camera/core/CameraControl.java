// Stand-in for CameraX's androidx.camera.core.CameraControl (camera-core): zoom and torch of a
// bound camera.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    /** Fails (IllegalArgumentException) outside the camera's zoom range, or while it is closed. */
    ListenableFuture<Void> setZoomRatio(float ratio);

    /** Fails (IllegalStateException) on a lens without a flash unit, or while the camera is closed. */
    ListenableFuture<Void> enableTorch(boolean torch);
}
