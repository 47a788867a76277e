// Stand-in for CameraX's androidx.camera.core.ImageInfo (camera-core): metadata of an analysis
// frame.
package androidx.camera.core;

public interface ImageInfo {
    /** Degrees to turn the frame clockwise to see it upright for the use case's target rotation. */
    int getRotationDegrees();

    long getTimestamp();
}
