/*
 * Photo quality levels, each holding a maximum width; Original holds 0.
 */
package app.pinion.utils.form.media;

public enum PhotoQuality {
    VeryLow(320),
    Low(640),
    Medium(1280),
    High(2590),
    VeryHigh(5120),
    Original(0);

    public final int maxWidth;

    private PhotoQuality(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
