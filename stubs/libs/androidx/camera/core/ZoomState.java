// Stand-in for CameraX's androidx.camera.core.ZoomState (camera-core): a camera's zoom ratio and
// its range.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMinZoomRatio();

    float getMaxZoomRatio();
}
