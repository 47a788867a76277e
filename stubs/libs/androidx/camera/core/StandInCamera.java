// Part of the CameraX stand-in (camera-core, camera-lifecycle; no registry here serves CameraX):
// not a library class. The device's two cameras, what is bound to them, and opening and closing
// them with the owner's lifecycle. ProcessCameraProvider calls it; nothing here touches hardware.
//
// The device: a back camera (sensor at 90 degrees, flash unit, zoom 1x..5x) and a front camera
// (sensor at 270 degrees, no flash, zoom 1x..2x), each looking at a plain wall of one colour.
// A camera bound to a lifecycle opens at ON_START and closes at ON_STOP; at ON_DESTROY its use
// cases are unbound.
package androidx.camera.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import androidx.camera.camera2.adapter.ZoomValue;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class StandInCamera {

    enum Lens {
        BACK(CameraSelector.LENS_FACING_BACK, "back", 90, true, 5f, 0xFF4A6FA5,
                new Size(1920, 1440), new Size(1920, 1080)),
        FRONT(CameraSelector.LENS_FACING_FRONT, "front", 270, false, 2f, 0xFFA5804A,
                new Size(1280, 960), new Size(1280, 720));

        final int facing;
        final String label;
        final int sensorDegrees;
        final boolean hasFlash;
        final float maxZoom;
        final int color;
        final Size still43;
        final Size still169;

        Lens(int facing, String label, int sensorDegrees, boolean hasFlash, float maxZoom, int color,
             Size still43, Size still169) {
            this.facing = facing;
            this.label = label;
            this.sensorDegrees = sensorDegrees;
            this.hasFlash = hasFlash;
            this.maxZoom = maxZoom;
            this.color = color;
            this.still43 = still43;
            this.still169 = still169;
        }

        static Lens of(CameraSelector selector) {
            Integer facing = selector.getLensFacing();
            return facing != null && facing == CameraSelector.LENS_FACING_FRONT ? FRONT : BACK;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "camera-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static final List<Bound> BOUND = new ArrayList<>();

    private StandInCamera() {}

    /** The thread that writes pictures and recordings and times analysis frames. */
    public static ScheduledExecutorService worker() {
        return WORKER;
    }

    /** Runs on the main thread: now when already there, else posted. */
    public static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    /**
     * Always true in this stub; CameraX looks at the device's cameras and answers false when none
     * matches the selector.
     */
    public static boolean hasCamera(CameraSelector selector) {
        return true; // the device has both lenses, and a selector asks for one of them or any
    }

    /**
     * No thread check here (nor in unbind or unbindAll), only a class-wide lock, while CameraX's
     * ProcessCameraProvider requires the main thread and throws IllegalStateException elsewhere.
     */
    public static synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector,
                                                      UseCase... useCases) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to bind use cases to a destroyed lifecycle");
        }
        Lens lens = Lens.of(selector);
        Bound target = null;
        for (Bound b : BOUND) {
            if (b.owner == owner && b.lens == lens) target = b;
        }
        for (UseCase useCase : useCases) {
            Bound current = useCase.bound;
            if (current != null && current != target) {
                throw new IllegalStateException("Use case " + useCase + " already bound to a different camera or lifecycle");
            }
        }
        if (target == null) {
            target = new Bound(owner, lens);
            BOUND.add(target);
            // The registry replays the events up to the current state, so a started owner opens now.
            final Bound added = target;
            onMain(() -> lifecycle.addObserver(added));
        }
        for (UseCase useCase : useCases) target.attach(useCase);
        return target;
    }

    public static synchronized void unbind(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            Bound b = useCase.bound;
            if (b != null) {
                b.detach(useCase);
                if (b.useCases.isEmpty()) remove(b);
            }
        }
    }

    public static synchronized void unbindAll() {
        for (Bound b : new ArrayList<>(BOUND)) {
            for (UseCase useCase : new ArrayList<>(b.useCases)) b.detach(useCase);
            remove(b);
        }
    }

    private static void remove(Bound b) {
        BOUND.remove(b);
        b.close();
        onMain(() -> b.owner.getLifecycle().removeObserver(b));
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) data.setValue(value);
        else data.postValue(value);
    }

    /** One lens bound to one lifecycle owner, with its use cases. */
    static final class Bound implements Camera, CameraControl, CameraInfo, LifecycleEventObserver {
        final LifecycleOwner owner;
        final Lens lens;
        final Set<UseCase> useCases = new LinkedHashSet<>();
        final MutableLiveData<ZoomState> zoom;
        final MutableLiveData<CameraState> state =
                new MutableLiveData<>(new CameraState(CameraState.Type.CLOSED, null));
        volatile boolean open;
        boolean torch;

        Bound(LifecycleOwner owner, Lens lens) {
            this.owner = owner;
            this.lens = lens;
            this.zoom = new MutableLiveData<>(new ZoomValue(1f, 1f, lens.maxZoom));
        }

        void attach(UseCase useCase) {
            if (useCases.add(useCase)) {
                useCase.bound = this;
                if (open) onMain(useCase::onCameraOpened);
            }
        }

        void detach(UseCase useCase) {
            if (useCases.remove(useCase)) {
                if (open) useCase.onCameraClosed();
                useCase.bound = null;
            }
        }

        /**
         * The state passes OPENING and OPEN at once and never PENDING_OPEN, whereas a real camera
         * opens asynchronously; several owners' cameras can also be open together here, while
         * CameraX keeps one lifecycle's cameras active at a time.
         */
        void open() {
            if (open) return;
            set(state, new CameraState(CameraState.Type.OPENING, null));
            open = true;
            set(state, new CameraState(CameraState.Type.OPEN, null));
            for (UseCase useCase : new ArrayList<>(useCases)) useCase.onCameraOpened();
        }

        void close() {
            if (!open) return;
            set(state, new CameraState(CameraState.Type.CLOSING, null));
            open = false;
            torch = false;
            for (UseCase useCase : new ArrayList<>(useCases)) useCase.onCameraClosed();
            set(state, new CameraState(CameraState.Type.CLOSED, null));
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            synchronized (StandInCamera.class) {
                switch (event) {
                    case ON_START: open(); break;
                    case ON_STOP: close(); break;
                    case ON_DESTROY:
                        for (UseCase useCase : new ArrayList<>(useCases)) detach(useCase);
                        if (BOUND.contains(this)) remove(this);
                        break;
                    default: break;
                }
            }
        }

        // Camera
        @Override public CameraControl getCameraControl() { return this; }
        @Override public CameraInfo getCameraInfo() { return this; }

        // CameraInfo
        @Override public LiveData<ZoomState> getZoomState() { return zoom; }
        @Override public LiveData<CameraState> getCameraState() { return state; }
        @Override public boolean hasFlashUnit() { return lens.hasFlash; }

        // CameraControl
        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            // A closed camera fails with IllegalStateException here, in enableTorch as well, while
            // CameraX fails such calls with CameraControl.OperationCanceledException "Camera is
            // not active."; the zoom range is the lens's fixed one, not read from the device.
            if (!open) return Futures.immediateFailedFuture(new IllegalStateException("Camera is not active."));
            if (ratio < 1f || ratio > lens.maxZoom) {
                return Futures.immediateFailedFuture(new IllegalArgumentException(
                        "Requested zoomRatio " + ratio + " is not within valid range [1.0, " + lens.maxZoom + "]"));
            }
            set(zoom, new ZoomValue(ratio, 1f, lens.maxZoom));
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean on) {
            if (!open) return Futures.immediateFailedFuture(new IllegalStateException("Camera is not active."));
            if (!lens.hasFlash) return Futures.immediateFailedFuture(new IllegalStateException("No flash unit"));
            torch = on;
            return Futures.immediateFuture(null);
        }

        @Override
        public String toString() {
            return "StandInCamera{" + lens.label + ", open=" + open + ", useCases=" + Arrays.toString(useCases.toArray()) + "}";
        }
    }
}
