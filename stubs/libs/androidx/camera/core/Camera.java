// Stand-in for CameraX's androidx.camera.core.Camera (camera-core): what bindToLifecycle returns,
// a handle to the bound camera's controls and state.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
