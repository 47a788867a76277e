// Stand-in for CameraX's androidx.camera.video.VideoOutput (camera-video; no registry here serves
// CameraX): what a VideoCapture feeds, here only the Recorder.
package androidx.camera.video;

public interface VideoOutput {}
