package com.bellalor.commonlib.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存 of the image loader (GlideUtils), by url.
 */
public class ABImageLoaderUtils {
    private static final ABImageLoaderUtils INSTANCE = new ABImageLoaderUtils();

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ABImageLoaderUtils getInstance() {
        return INSTANCE;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public void clearCache() {
        cache.evictAll();
    }
}
