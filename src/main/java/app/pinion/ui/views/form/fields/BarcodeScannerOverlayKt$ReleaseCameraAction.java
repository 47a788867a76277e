/*
 * Wraps a dismissal callback and a camera future as a no-argument action. Every variant number
 * runs the same steps: release the camera held by the future, then call the dismissal callback.
 */
package app.pinion.ui.views.form.fields;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ChannelsKt;

public final class BarcodeScannerOverlayKt$ReleaseCameraAction implements Function0 {
    public final int classId;
    public final ListenableFuture cameraFuture;
    public final Function0 onDismiss;

    /**
     * Arguments come in the order callback, future, variant, while the fields are assigned in a
     * different order.
     */
    public BarcodeScannerOverlayKt$ReleaseCameraAction(Function0 function0, ListenableFuture listenableFuture, int classId) {
        this.classId = classId;
        this.onDismiss = function0;
        this.cameraFuture = listenableFuture;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                {
                    // Releases the camera before dismissing, so the camera is already freed when
                    // the dismissal code runs.
                    ChannelsKt.BarcodeScannerOverlay$releaseCamera(this.cameraFuture);
                    this.onDismiss.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ChannelsKt.BarcodeScannerOverlay$releaseCamera(this.cameraFuture);
                    this.onDismiss.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    ChannelsKt.BarcodeScannerOverlay$releaseCamera(this.cameraFuture);
                    this.onDismiss.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
