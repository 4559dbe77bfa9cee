package cn.jiguang.junion.player.ylplayer;

/**
 * Layout of the player: STYLE_PGC keeps a 16:9 box, STYLE_LITTLE fills its container.
 */
public enum PlayerStyle {
    STYLE_PGC,
    STYLE_LITTLE
}
