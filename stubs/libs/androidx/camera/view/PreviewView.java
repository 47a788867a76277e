// Stand-in for CameraX's androidx.camera.view.PreviewView (camera-view; no registry here serves
// CameraX): a view that shows the bound Preview's stream, here the lens's plain colour, from the
// moment the stream is offered until it is cancelled (camera closed, or another provider set).
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = this::show;

    public PreviewView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    private void show(SurfaceRequest request) {
        paint(request.getStandInColor());
        request.addRequestCancellationListener(Runnable::run, () -> paint(Color.BLACK));
    }

    private void paint(int color) {
        if (Looper.myLooper() == Looper.getMainLooper()) setBackgroundColor(color);
        else post(() -> setBackgroundColor(color));
    }
}
