// Stand-in for CameraX's androidx.camera.video.Recorder (camera-video): records from the camera
// its VideoCapture is bound to. The stand-in's camera records no frames: when a recording ends,
// its file gets a short placeholder (an MP4 'ftyp' box and a 'free' box whose text says it is a
// stand-in recording, with lens, size, length and audio), written on the stand-in's worker thread;
// then Finalize goes to the listener. Starting while the camera is closed or unbound finalizes at
// once with ERROR_SOURCE_INACTIVE and writes nothing.
package androidx.camera.video;

import android.content.Context;
import android.net.Uri;
import android.util.Size;
import android.view.Surface;
import androidx.camera.core.StandInCamera;
import androidx.core.util.Consumer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

public final class Recorder implements VideoOutput {
    private final QualitySelector qualitySelector;
    volatile VideoCapture<?> source;
    private Recording active;

    private Recorder(QualitySelector qualitySelector) {
        this.qualitySelector = qualitySelector;
    }

    public PendingRecording prepareRecording(Context context, FileOutputOptions options) {
        return new PendingRecording(this, context, options);
    }

    synchronized Recording start(PendingRecording pending, Executor executor, Consumer<VideoRecordEvent> listener) {
        if (active != null) {
            throw new IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.");
        }
        Recording recording = new Recording(this, pending.options.getFile(), pending.audioEnabled, executor, listener);
        VideoCapture<?> capture = source;
        if (capture == null || !capture.isSourceActive()) {
            recording.finished = true;
            OutputResults results = new OutputResults(Uri.fromFile(recording.file));
            executor.execute(() -> listener.accept(new VideoRecordEvent.Finalize(
                    results, VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE, null)));
            return recording;
        }
        active = recording;
        // Only Start is sent here, and Finalize when the recording ends. No Status events come in
        // between, unlike CameraX's Recorder, which reports recording progress while it runs.
        executor.execute(() -> listener.accept(new VideoRecordEvent.Start()));
        return recording;
    }

    synchronized void sourceInactive() {
        if (active != null) finish(active, VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE, null);
    }

    synchronized void finish(Recording recording, int error, Throwable cause) {
        if (recording.finished) return;
        recording.finished = true;
        if (active == recording) active = null;
        long lengthMs = System.currentTimeMillis() - recording.startedAtMs;
        VideoCapture<?> capture = source;
        String lens = capture == null ? null : capture.lensName();
        int rotation = capture == null ? Surface.ROTATION_0 : capture.getTargetRotation();
        // With no selector set, the placeholder's size is taken from FHD. CameraX's Recorder
        // instead picks from its default list of qualities, by what the camera supports.
        Size landscape = (qualitySelector == null ? Quality.FHD : qualitySelector.quality).size;
        boolean portrait = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
        Size size = portrait ? new Size(landscape.getHeight(), landscape.getWidth()) : landscape;
        String note = "camera stand-in recording: lens=" + lens + " size=" + size + " lengthMs=" + lengthMs
                + " audio=" + recording.audioEnabled;
        StandInCamera.worker().execute(() -> {
            int finalError = error;
            Throwable finalCause = cause;
            try (OutputStream out = new FileOutputStream(recording.file)) {
                out.write(placeholder(note));
            } catch (IOException e) {
                finalError = VideoRecordEvent.Finalize.ERROR_UNKNOWN;
                finalCause = e;
            }
            VideoRecordEvent.Finalize event = new VideoRecordEvent.Finalize(
                    new OutputResults(Uri.fromFile(recording.file)), finalError, finalCause);
            recording.executor.execute(() -> recording.listener.accept(event));
        });
    }

    private static byte[] placeholder(String note) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = "ftypisom\0\0\0\0isommp42".getBytes(StandardCharsets.ISO_8859_1);
        box(out, ftyp);
        byte[] text = note.getBytes(StandardCharsets.UTF_8);
        byte[] free = new byte[4 + text.length];
        System.arraycopy("free".getBytes(StandardCharsets.ISO_8859_1), 0, free, 0, 4);
        System.arraycopy(text, 0, free, 4, text.length);
        box(out, free);
        return out.toByteArray();
    }

    private static void box(ByteArrayOutputStream out, byte[] typeAndBody) {
        int size = typeAndBody.length + 4;
        out.write(size >>> 24);
        out.write(size >>> 16);
        out.write(size >>> 8);
        out.write(size);
        out.write(typeAndBody, 0, typeAndBody.length);
    }

    public static final class Builder {
        private QualitySelector qualitySelector;

        public Builder setQualitySelector(QualitySelector selector) {
            this.qualitySelector = selector;
            return this;
        }

        public Recorder build() {
            return new Recorder(qualitySelector);
        }
    }
}
