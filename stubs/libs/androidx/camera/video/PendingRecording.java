// Stand-in for CameraX's androidx.camera.video.PendingRecording (camera-video): a recording set up
// by Recorder.prepareRecording, not started yet.
package androidx.camera.video;

import android.content.Context;
import androidx.core.util.Consumer;
import java.util.concurrent.Executor;

public final class PendingRecording {
    final Recorder recorder;
    final Context context;
    final FileOutputOptions options;
    boolean audioEnabled;

    PendingRecording(Recorder recorder, Context context, FileOutputOptions options) {
        this.recorder = recorder;
        this.context = context;
        this.options = options;
    }

    public PendingRecording withAudioEnabled() {
        audioEnabled = true;
        return this;
    }

    /** Throws IllegalStateException while another recording of the same Recorder is in progress. */
    public Recording start(Executor listenerExecutor, Consumer<VideoRecordEvent> listener) {
        return recorder.start(this, listenerExecutor, listener);
    }
}
