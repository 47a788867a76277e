// Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (camera-lifecycle; no
// registry here serves CameraX): the process's camera provider. Binding use cases to a lifecycle
// owner opens the camera at ON_START and closes it at ON_STOP (see androidx.camera.core.StandInCamera
// for the device it stands for).
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {}

    /** Completes at once: the stand-in has nothing to initialise. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public boolean hasCamera(CameraSelector cameraSelector) {
        return StandInCamera.hasCamera(cameraSelector);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        return StandInCamera.bindToLifecycle(lifecycleOwner, cameraSelector, useCases);
    }

    public void unbindAll() {
        StandInCamera.unbindAll();
    }
}
