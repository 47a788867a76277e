// Stand-in for CameraX's androidx.camera.core.CameraInfo (camera-core): the observable state of a
// bound camera.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();

    LiveData<CameraState> getCameraState();

    boolean hasFlashUnit();
}
