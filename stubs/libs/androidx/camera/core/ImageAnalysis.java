// Stand-in for CameraX's androidx.camera.core.ImageAnalysis (camera-core): while its camera is
// open and an analyzer is set, hands the analyzer 640x480 YUV_420_888 frames of the lens's plain
// colour on the analyzer's executor, about ten a second. A new frame comes only after the last
// one was closed (both backpressure strategies behave so here).
package androidx.camera.core;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    private static final long FRAME_INTERVAL_MS = 100;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final int backpressureStrategy;
    private volatile Executor executor;
    private volatile Analyzer analyzer;
    private volatile boolean frameOpen;
    private ScheduledFuture<?> ticker;
    private long frameCount;

    private ImageAnalysis(int backpressureStrategy) {
        this.backpressureStrategy = backpressureStrategy;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        this.analyzer = null;
        this.executor = null;
    }

    @Override
    protected synchronized void onCameraOpened() {
        if (ticker == null) {
            ticker = StandInCamera.worker().scheduleWithFixedDelay(
                    this::tick, FRAME_INTERVAL_MS, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    protected synchronized void onCameraClosed() {
        if (ticker != null) {
            ticker.cancel(false);
            ticker = null;
        }
    }

    private void tick() {
        Analyzer a = analyzer;
        Executor e = executor;
        if (a == null || e == null || frameOpen || !isCameraOpen()) return;
        StandInCamera.Bound camera = bound;
        if (camera == null) return;
        frameOpen = true;
        // Timestamps are counted in 100 ms steps from this use case's first frame, in nanoseconds,
        // while CameraX frames carry the sensor's own timestamp.
        StandInFrame frame = new StandInFrame(640, 480, camera.lens.color, camera.lens.sensorDegrees,
                ++frameCount * FRAME_INTERVAL_MS * 1_000_000L, () -> frameOpen = false);
        try {
            e.execute(() -> a.analyze(frame));
        } catch (RejectedExecutionException rejected) {
            frame.close();
        }
    }

    @Override
    public String toString() {
        return "ImageAnalysis@" + Integer.toHexString(hashCode());
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(backpressureStrategy);
        }
    }
}
