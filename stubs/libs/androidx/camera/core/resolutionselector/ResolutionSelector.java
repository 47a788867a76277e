// Stand-in for CameraX's androidx.camera.core.resolutionselector.ResolutionSelector (camera-core):
// the aspect ratio and size strategy a use case is built with.
package androidx.camera.core.resolutionselector;

import androidx.camera.core.AspectRatio;

/**
 * Pairs an aspect-ratio strategy with a resolution strategy, set through Builder; unless told
 * otherwise, Builder uses 4:3 with automatic fallback and the highest available size, and its
 * setters store even null.
 */
public final class ResolutionSelector {
    private final AspectRatioStrategy aspectRatioStrategy;
    private final ResolutionStrategy resolutionStrategy;

    private ResolutionSelector(AspectRatioStrategy aspectRatioStrategy, ResolutionStrategy resolutionStrategy) {
        this.aspectRatioStrategy = aspectRatioStrategy;
        this.resolutionStrategy = resolutionStrategy;
    }

    public AspectRatioStrategy getAspectRatioStrategy() {
        return aspectRatioStrategy;
    }

    public ResolutionStrategy getResolutionStrategy() {
        return resolutionStrategy;
    }

    public static final class Builder {
        private AspectRatioStrategy aspectRatioStrategy =
                new AspectRatioStrategy(AspectRatio.RATIO_4_3, AspectRatioStrategy.FALLBACK_RULE_AUTO);
        private ResolutionStrategy resolutionStrategy = ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY;

        public Builder setAspectRatioStrategy(AspectRatioStrategy strategy) {
            this.aspectRatioStrategy = strategy;
            return this;
        }

        public Builder setResolutionStrategy(ResolutionStrategy strategy) {
            this.resolutionStrategy = strategy;
            return this;
        }

        public ResolutionSelector build() {
            return new ResolutionSelector(aspectRatioStrategy, resolutionStrategy);
        }
    }
}
