// Stand-in for CameraX's androidx.camera.video.VideoCapture (camera-video): the use case that
// feeds a Recorder while its camera is open; when the camera closes or the use case is unbound, a
// recording in progress ends with ERROR_SOURCE_INACTIVE.
package androidx.camera.video;

import android.view.Surface;
import androidx.camera.core.UseCase;

public final class VideoCapture<T extends VideoOutput> extends UseCase {
    private final T output;
    private volatile int targetRotation = Surface.ROTATION_0;

    private VideoCapture(T output) {
        this.output = output;
    }

    public static <T extends VideoOutput> VideoCapture<T> withOutput(T output) {
        VideoCapture<T> capture = new VideoCapture<>(output);
        if (output instanceof Recorder) ((Recorder) output).source = capture;
        return capture;
    }

    public T getOutput() {
        return output;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        this.targetRotation = rotation;
    }

    boolean isSourceActive() {
        return isCameraOpen();
    }

    String lensName() {
        return cameraLensName();
    }

    @Override
    protected void onCameraClosed() {
        if (output instanceof Recorder) ((Recorder) output).sourceInactive();
    }

    @Override
    public String toString() {
        return "VideoCapture@" + Integer.toHexString(hashCode());
    }
}
