package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's request scene (not served by any registry): a position id and
 * an ad count.
 */
public class KsScene {

    public final long posId;
    public final int adNum;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
