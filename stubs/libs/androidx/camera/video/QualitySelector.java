// Stand-in for CameraX's androidx.camera.video.QualitySelector (camera-video): the quality a
// Recorder records at.
package androidx.camera.video;

public final class QualitySelector {
    final Quality quality;

    private QualitySelector(Quality quality) {
        this.quality = quality;
    }

    public static QualitySelector from(Quality quality) {
        return new QualitySelector(quality);
    }

    /** The stand-in's lenses record every quality, so the fallback is never needed. */
    public static QualitySelector from(Quality quality, FallbackStrategy fallbackStrategy) {
        return new QualitySelector(quality);
    }
}
