package cn.jiguang.junion.common.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Like states of videos kept on the device for users who are not logged in.
 */
public class LikeCache {

    private static final LikeCache instance = new LikeCache();
    private final ConcurrentHashMap<String, LikeInfo> likes = new ConcurrentHashMap<>();

    public static LikeCache getInstance() {
        return instance;
    }

    public LikeInfo getLikeInfo(String videoId) {
        return videoId == null ? null : likes.get(videoId);
    }

    public void put(String videoId, int isLike) {
        likes.put(videoId, new LikeInfo(isLike));
    }

    public static class LikeInfo {
        private final int isLike;

        LikeInfo(int isLike) {
            this.isLike = isLike;
        }

        public int getIsLike() {
            return isLike;
        }
    }
}
