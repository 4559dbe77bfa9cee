package com.ab.ads.core;

/**
 * 广告类型 with the type ids of the server's sort lists (1 to n).
 */
public class AdTypes {

    public enum AdType {
        NATIVE(1), NATIVE_EXPRESS(2), SPLASH(3), BANNER(4), INTERSTITIAL(5), REWARD_VIDEO(6),
        DRAW_EXPRESS(7), AUDIO(8), FULL_SCREEN_VIDEO(9), LINKAGE(10);

        private final int typeId;

        AdType(int typeId) {
            this.typeId = typeId;
        }

        public int getTypeId() {
            return typeId;
        }
    }
}
