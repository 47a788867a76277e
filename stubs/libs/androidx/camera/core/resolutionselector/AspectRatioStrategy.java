// Stand-in for CameraX's androidx.camera.core.resolutionselector.AspectRatioStrategy (camera-core):
// the aspect ratio a use case prefers, and what to do when the camera lacks it.
package androidx.camera.core.resolutionselector;

public final class AspectRatioStrategy {
    /** Fall back to the other ratio (the stand-in's cameras have both 4:3 and 16:9). */
    public static final int FALLBACK_RULE_AUTO = 1;

    private final int preferredAspectRatio;
    private final int fallbackRule;

    public AspectRatioStrategy(int preferredAspectRatio, int fallbackRule) {
        this.preferredAspectRatio = preferredAspectRatio;
        this.fallbackRule = fallbackRule;
    }

    public int getPreferredAspectRatio() {
        return preferredAspectRatio;
    }

    public int getFallbackRule() {
        return fallbackRule;
    }
}
