package com.ab.ads.utils;

import android.content.Context;

import com.bellalor.commonlib.utils.Utils;

import java.io.File;

/**
 * 存储目录: the video cache lies in the external cache dir under videoCacheDir.
 */
public class AdStorage {
    public static String videoCacheDir = "/ab_video";

    public static void init() {
        File cache = Utils.getContext().getExternalCacheDir();
        if (cache != null) {
            new File(cache.getAbsolutePath() + videoCacheDir).mkdirs();
        }
    }

    /**
     * @return the cached copy of a video, or null when there is none
     */
    public static File cachedVideo(Context context, String md5) {
        File cache = context.getExternalCacheDir();
        if (cache == null || md5 == null || md5.isEmpty()) {
            return null;
        }
        File file = new File(cache.getAbsolutePath() + videoCacheDir, md5);
        return file.isFile() ? file : null;
    }
}
