// Stand-in for CameraX's androidx.camera.core.Preview (camera-core): while its camera is open it
// offers a SurfaceRequest (the lens's plain colour) to the surface provider, e.g. a PreviewView.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;
import androidx.camera.core.resolutionselector.ResolutionSelector;

public final class Preview extends UseCase {

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    private final ResolutionSelector resolutionSelector;
    private volatile SurfaceProvider surfaceProvider;
    private volatile int targetRotation = Surface.ROTATION_0;
    private SurfaceRequest request;

    private Preview(ResolutionSelector resolutionSelector) {
        this.resolutionSelector = resolutionSelector;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** A new provider gets a new request at once when the camera is open; the old one is cancelled. */
    public void setSurfaceProvider(SurfaceProvider provider) {
        this.surfaceProvider = provider;
        StandInCamera.onMain(() -> {
            cancelRequest();
            if (isCameraOpen()) offerRequest();
        });
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    /**
     * Stored only: no request here is shaped by it, while CameraX's SurfaceRequest reports a
     * rotation built from the target rotation.
     */
    public void setTargetRotation(int rotation) {
        this.targetRotation = rotation;
    }

    @Override
    protected void onCameraOpened() {
        cancelRequest();
        offerRequest();
    }

    @Override
    protected void onCameraClosed() {
        cancelRequest();
    }

    private void offerRequest() {
        SurfaceProvider provider = surfaceProvider;
        if (provider == null) return;
        boolean wide = resolutionSelector != null
                && resolutionSelector.getAspectRatioStrategy().getPreferredAspectRatio() == AspectRatio.RATIO_16_9;
        // Fixed sizes: the resolution strategy and the device's supported output sizes play no
        // part here, unlike CameraX.
        Size size = wide ? new Size(1920, 1080) : new Size(1440, 1080);
        request = new SurfaceRequest(size, cameraColor());
        provider.onSurfaceRequested(request);
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    @Override
    public String toString() {
        return "Preview@" + Integer.toHexString(hashCode());
    }

    public static final class Builder {
        private ResolutionSelector resolutionSelector;

        public Builder setResolutionSelector(ResolutionSelector selector) {
            this.resolutionSelector = selector;
            return this;
        }

        public Preview build() {
            return new Preview(resolutionSelector);
        }
    }
}
