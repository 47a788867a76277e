// Stand-in for CameraX's androidx.camera.camera2.adapter.ZoomValue (camera-camera2; no registry
// here serves CameraX): the ZoomState values the stand-in's cameras publish.
package androidx.camera.camera2.adapter;

import androidx.camera.core.ZoomState;

/**
 * Stores a zoom ratio and its range exactly as passed and returns them unchanged; toString prints
 * all three.
 */
public final class ZoomValue implements ZoomState {
    private final float zoomRatio;
    private final float minZoomRatio;
    private final float maxZoomRatio;

    public ZoomValue(float zoomRatio, float minZoomRatio, float maxZoomRatio) {
        this.zoomRatio = zoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    @Override public float getZoomRatio() { return zoomRatio; }
    @Override public float getMinZoomRatio() { return minZoomRatio; }
    @Override public float getMaxZoomRatio() { return maxZoomRatio; }

    @Override
    public String toString() {
        return "ZoomValue{" + zoomRatio + " in [" + minZoomRatio + ", " + maxZoomRatio + "]}";
    }
}
