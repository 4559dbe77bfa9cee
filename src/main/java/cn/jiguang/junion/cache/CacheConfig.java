package cn.jiguang.junion.cache;

import java.io.File;

/**
 * Video cache settings: at most maxCount entries, each kept expireTime ms, under cacheDir.
 * build() makes the settings current and removes entries that are too old or too many.
 */
public class CacheConfig {

    private static volatile CacheConfig current;

    private final int maxCount;
    private final long expireTime;
    private final String cacheDir;

    private CacheConfig(Builder builder) {
        maxCount = builder.maxCount;
        expireTime = builder.expireTime;
        cacheDir = builder.cacheDir;
    }

    public static CacheConfig getCurrent() {
        return current;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    private void trim() {
        File dir = new File(cacheDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files, new java.util.Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long now = System.currentTimeMillis();
        for (int i = 0; i < files.length; i++) {
            if (i >= maxCount || now - files[i].lastModified() > expireTime) {
                files[i].delete();
            }
        }
    }

    public static class Builder {
        private int maxCount = 20;
        private long expireTime = 3600000L;
        private String cacheDir;

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setExpireTime(long expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public CacheConfig build() {
            CacheConfig config = new CacheConfig(this);
            current = config;
            if (config.cacheDir != null) {
                config.trim();
            }
            return config;
        }
    }
}
