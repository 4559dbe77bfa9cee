package com.tencent.klevin.ads.ad;

/**
 * Stand-in for the Tencent Klevin ad SDK's interstitial request (not served by any registry).
 */
public class InterstitialAdRequest {

    private long posId;

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final InterstitialAdRequest request = new InterstitialAdRequest();

        public Builder setPosId(long posId) {
            request.posId = posId;
            return this;
        }

        public InterstitialAdRequest build() {
            return request;
        }
    }
}
