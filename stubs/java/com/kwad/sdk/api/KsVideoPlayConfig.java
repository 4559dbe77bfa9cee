package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's play options (not served by any registry).
 */
public class KsVideoPlayConfig {

    public final boolean showLandscape;

    private KsVideoPlayConfig(Builder builder) {
        showLandscape = builder.showLandscape;
    }

    public static class Builder {
        private boolean showLandscape;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(this);
        }
    }
}
