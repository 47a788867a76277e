/*
 * Immutable value holding five button-visibility flags for a player controller, plus a shared
 * Default instance. Equality and hashing use the five flags together with options that are fixed
 * for every instance, so two configs with equal flags are interchangeable as map or set keys.
 * toString reports both the flags and those fixed options as literal text.
 */
package app.pinion.externalLibs.videoplayerlib.controller;

public final class VideoPlayerControllerConfig {
    /**
     * Arguments follow the constructor's order, not the field order, so Default shows the
     * subtitle, back-track and next-track buttons and hides both increment buttons.
     */
    public static final VideoPlayerControllerConfig Default = new VideoPlayerControllerConfig(true, false, false, true, true);

    public final boolean showBackTrackButton;
    public final boolean showBackwardIncrementButton;
    public final boolean showForwardIncrementButton;
    public final boolean showNextTrackButton;
    public final boolean showSubtitleButton;

    /**
     * Parameter order differs from field declaration order, so callers must pass flags by this
     * signature: subtitle, forward, backward, back-track, next-track.
     */
    public VideoPlayerControllerConfig(boolean showSubtitleButton, boolean showForwardIncrementButton, boolean showBackwardIncrementButton, boolean showBackTrackButton, boolean showNextTrackButton) {
        this.showSubtitleButton = showSubtitleButton;
        this.showForwardIncrementButton = showForwardIncrementButton;
        this.showBackwardIncrementButton = showBackwardIncrementButton;
        this.showBackTrackButton = showBackTrackButton;
        this.showNextTrackButton = showNextTrackButton;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof VideoPlayerControllerConfig)) {
            return false;
        }
        VideoPlayerControllerConfig that = (VideoPlayerControllerConfig) other;
        // Only the five flags are compared; the fixed options that hashCode and toString include
        // are identical for every instance, which keeps equals consistent with hashCode.
        if (showSubtitleButton != that.showSubtitleButton) {
            return false;
        }
        if (showForwardIncrementButton != that.showForwardIncrementButton) {
            return false;
        }
        if (showBackwardIncrementButton != that.showBackwardIncrementButton) {
            return false;
        }
        if (showBackTrackButton != that.showBackTrackButton) {
            return false;
        }
        if (showNextTrackButton != that.showNextTrackButton) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "VideoPlayerControllerConfig(showSpeedAndPitchOverlay=false, showSubtitleButton=" + this.showSubtitleButton + ", showCurrentTimeAndTotalTime=true, showBufferingProgress=false, showForwardIncrementButton=" + this.showForwardIncrementButton + ", showBackwardIncrementButton=" + this.showBackwardIncrementButton + ", showBackTrackButton=" + this.showBackTrackButton + ", showNextTrackButton=" + this.showNextTrackButton + ", showRepeatModeButton=false, showFullScreenButton=true, controllerShowTimeMilliSeconds=5000, controllerAutoShow=true)";
    }

    @Override
    public final int hashCode() {
        // Fixed options are folded in as constants: current/total time shown, no buffering progress,
        // no repeat mode button, full screen button, 5000 ms show time, auto show.
        int result = showSubtitleButton ? 1 : 0;
        // For Default, result starts at 1 and becomes ((1*31+1)*31+0)*31+0 = 30752 here; the later
        // multiplications overflow and wrap, which int arithmetic allows.
        result = ((result * 31 + 1) * 31 + 0) * 31 + (showForwardIncrementButton ? 1 : 0);
        result = result * 31 + (showBackwardIncrementButton ? 1 : 0);
        result = result * 31 + (showBackTrackButton ? 1 : 0);
        result = result * 31 + (showNextTrackButton ? 1 : 0);
        result = ((result * 31 + 0) * 31 + 1) * 31;
        // Integer.hashCode(5000) is 5000, so the show time enters as a plain addend before the
        // final auto-show term.
        return (Integer.hashCode(5000) + result) * 31 + 1;
    }
}
