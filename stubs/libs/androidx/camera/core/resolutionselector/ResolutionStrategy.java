// Stand-in for CameraX's androidx.camera.core.resolutionselector.ResolutionStrategy (camera-core):
// which of the camera's sizes a use case takes.
package androidx.camera.core.resolutionselector;

public final class ResolutionStrategy {
    /** The largest size the camera has at the chosen aspect ratio. */
    public static final ResolutionStrategy HIGHEST_AVAILABLE_STRATEGY = new ResolutionStrategy();

    private ResolutionStrategy() {}
}
