// Stand-in for CameraX's androidx.camera.video.FallbackStrategy (camera-video): the quality a
// QualitySelector falls back to when the camera supports none it names.
package androidx.camera.video;

public final class FallbackStrategy {
    final Quality quality;

    private FallbackStrategy(Quality quality) {
        this.quality = quality;
    }

    public static FallbackStrategy lowerQualityOrHigherThan(Quality quality) {
        return new FallbackStrategy(quality);
    }
}
