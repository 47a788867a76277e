// Stand-in for CameraX's androidx.camera.core.SurfaceRequest (camera-core): a preview stream
// offered to a Preview.SurfaceProvider, cancelled when the camera closes or the provider changes.
// getStandInColor() is the stand-in's own: the plain colour the stream shows.
package androidx.camera.core;

import android.util.Size;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class SurfaceRequest {
    private final Size resolution;
    private final int color;
    private final List<Runnable> cancellationListeners = new ArrayList<>();
    private boolean cancelled;

    SurfaceRequest(Size resolution, int color) {
        this.resolution = resolution;
        this.color = color;
    }

    public Size getResolution() {
        return resolution;
    }

    public int getStandInColor() {
        return color;
    }

    public synchronized void addRequestCancellationListener(Executor executor, Runnable listener) {
        Runnable r = () -> executor.execute(listener);
        if (cancelled) r.run();
        else cancellationListeners.add(r);
    }

    void cancel() {
        List<Runnable> listeners;
        synchronized (this) {
            if (cancelled) return;
            cancelled = true;
            listeners = new ArrayList<>(cancellationListeners);
            cancellationListeners.clear();
        }
        for (Runnable r : listeners) r.run();
    }
}
