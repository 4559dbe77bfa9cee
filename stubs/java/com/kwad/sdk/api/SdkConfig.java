package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's config (the SDK is not served).
 */
public class SdkConfig {
    private final String appId;
    private final boolean showNotification;
    private final boolean debug;

    private SdkConfig(Builder b) {
        appId = b.appId;
        showNotification = b.showNotification;
        debug = b.debug;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private boolean showNotification;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean show) {
            showNotification = show;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
