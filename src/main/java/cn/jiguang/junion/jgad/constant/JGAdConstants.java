package cn.jiguang.junion.jgad.constant;

/**
 * Ad slot names; value is the slot's key in the ad config.
 */
public class JGAdConstants {

    public enum AdName {
        FEED("feed"),
        FEED_VERTICAL("feed_vertical"),
        COLL("coll"),
        PRE_PLAYER("pre_player"),
        POST_PLAYER("post_player"),
        PAUSE_PLAYER("pause_player"),
        RELATE("relate"),
        BANNER("banner"),
        EXPRESS_BANNER("express_banner"),
        VERTICAL_COOL("vertical_cool"),
        VERTICAL_BOX("vertical_box"),
        MAGIC_CARD("magic_card"),
        MAGIC_VIDEO("magic_video"),
        FEED_INTERSTITIAL("feed_interstitial"),
        VERTICAL_INTERSTITIAL("vertical_interstitial"),
        PLAYER_INTERSTITIAL("player_interstitial"),
        H5_INTERSTITIAL("h5_interstitial"),
        SPLASH("splash"),
        REWARD_VIDEO("reward_video"),
        FULL_SCREEN("full_screen");

        public final String value;

        AdName(String value) {
            this.value = value;
        }
    }
}
