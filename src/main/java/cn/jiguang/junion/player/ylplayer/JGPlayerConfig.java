package cn.jiguang.junion.player.ylplayer;

import cn.jiguang.junion.config.PridConfig;

/**
 * Player settings the host may change: looping of little videos, the scale mode (bit 0x01 cover,
 * else fit) and a callback told when web videos start, pause, complete or fail.
 */
public class JGPlayerConfig {

    private static final JGPlayerConfig config = new JGPlayerConfig();

    private boolean videoLoop = true;
    private int videoSurfaceModel = 0;
    private PlayerCallBack playerCallBack;

    public static JGPlayerConfig config() {
        return config;
    }

    public String getPrid() {
        return PridConfig.Current.getPrid();
    }

    public boolean isVideoLoop() {
        return videoLoop;
    }

    public JGPlayerConfig setVideoLoop(boolean videoLoop) {
        this.videoLoop = videoLoop;
        return this;
    }

    public int getVideoSurfaceModel() {
        return videoSurfaceModel;
    }

    public JGPlayerConfig setVideoSurfaceModel(int videoSurfaceModel) {
        this.videoSurfaceModel = videoSurfaceModel;
        return this;
    }

    public PlayerCallBack getPlayerCallBack() {
        return playerCallBack;
    }

    public JGPlayerConfig setPlayerCallBack(PlayerCallBack playerCallBack) {
        this.playerCallBack = playerCallBack;
        return this;
    }

    /**
     * The host's view of playback events: page, video id and an extra value.
     */
    public interface PlayerCallBack {
        void onStart(String page, String videoId, Object extra);

        void onPause(String page, String videoId, Object extra);

        void onComplete(String page, String videoId, Object extra);

        void onError(String page, String videoId, Object extra);
    }
}
