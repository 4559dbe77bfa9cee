package com.bellalor.commonlib.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bellalor.commonlib.utils.cache.ABImageLoaderUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载: fetches an image off the main thread into an ImageView, kept in the memory cache;
 * loadTransform shows it blurred (the background of the end cards).
 */
public class GlideUtils {
    private static final GlideUtils INSTANCE = new GlideUtils();
    private static final int BLUR_RADIUS = 8;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    public void load(Context context, String url, ImageView view) {
        load(url, view, false);
    }

    public void loadTransform(Context context, String url, ImageView view) {
        load(url, view, true);
    }

    private void load(final String url, final ImageView view, final boolean blur) {
        if (url == null || url.isEmpty()) {
            return;
        }
        final String key = blur ? "blur:" + url : url;
        view.setTag(key);
        Bitmap cached = ABImageLoaderUtils.getInstance().get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                if (blur) {
                    bitmap = blur(bitmap);
                }
                final Bitmap result = bitmap;
                ABImageLoaderUtils.getInstance().put(key, result);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(view.getTag())) {
                            view.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Box blur of a quarter-size copy, in both directions.
     */
    static Bitmap blur(Bitmap source) {
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 4), Math.max(1, source.getHeight() / 4), true);
        int w = small.getWidth();
        int h = small.getHeight();
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        pass(px, tmp, w, h, 1, w);
        pass(tmp, px, h, w, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    // averages each pixel with its neighbours along lines of length len (step between pixels),
    // lines starting every lineStep
    private static void pass(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(len - 1, i + BLUR_RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
