// Stand-in for CameraX's androidx.camera.video.Recording (camera-video): a recording in progress;
// stop() or close() ends it, and its listener then gets Finalize once the file is written.
package androidx.camera.video;

import androidx.core.util.Consumer;
import java.io.File;
import java.util.concurrent.Executor;

public final class Recording implements AutoCloseable {
    final Recorder recorder;
    final File file;
    final boolean audioEnabled;
    final Executor executor;
    final Consumer<VideoRecordEvent> listener;
    final long startedAtMs = System.currentTimeMillis();
    boolean finished;

    Recording(Recorder recorder, File file, boolean audioEnabled, Executor executor, Consumer<VideoRecordEvent> listener) {
        this.recorder = recorder;
        this.file = file;
        this.audioEnabled = audioEnabled;
        this.executor = executor;
        this.listener = listener;
    }

    public void stop() {
        recorder.finish(this, VideoRecordEvent.Finalize.ERROR_NONE, null);
    }

    @Override
    public void close() {
        stop();
    }
}
