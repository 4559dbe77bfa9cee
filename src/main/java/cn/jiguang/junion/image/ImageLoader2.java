package cn.jiguang.junion.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import cn.jiguang.junion.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads network images into image views: plain, round (avatars), with rounded corners or
 * blurred. The placeholder shows until the image arrives; a view that was given another URL
 * meanwhile keeps the newer one. Decoded images are kept in a small memory cache.
 */
public class ImageLoader2 {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private interface Shaper {
        void apply(ImageView view, Bitmap bitmap);
    }

    public static void load(ImageView view, String url) {
        load(view, url, R.drawable.jg_ui_bg_video_place_holder);
    }

    public static void load(ImageView view, String url, int placeholder) {
        fetch(view, url, placeholder, new Shaper() {
            @Override
            public void apply(ImageView v, Bitmap bitmap) {
                v.setImageBitmap(bitmap);
            }
        });
    }

    public static void loadAvatar(ImageView view, String url) {
        fetch(view, url, R.drawable.jg_ui_bg_video_place_holder, new Shaper() {
            @Override
            public void apply(ImageView v, Bitmap bitmap) {
                RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(v.getResources(), bitmap);
                d.setCircular(true);
                v.setImageDrawable(d);
            }
        });
    }

    public static void loadRounded(ImageView view, String url, int radiusPx) {
        loadRounded(view, url, radiusPx, R.drawable.jg_ui_bg_video_place_holder);
    }

    public static void loadRounded(ImageView view, String url, final int radiusPx, int placeholder) {
        fetch(view, url, placeholder, new Shaper() {
            @Override
            public void apply(ImageView v, Bitmap bitmap) {
                RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(v.getResources(), bitmap);
                d.setCornerRadius(radiusPx);
                v.setImageDrawable(d);
            }
        });
    }

    /**
     * Blurs by scaling the image down by sampling and back up with filtering; radius widens the
     * sampling further.
     */
    public static void loadBlur(ImageView view, String url, final int radius, final int sampling) {
        fetch(view, url, R.drawable.jg_ui_bg_video_place_holder, new Shaper() {
            @Override
            public void apply(ImageView v, Bitmap bitmap) {
                int factor = Math.max(1, sampling) * Math.max(1, radius / 2);
                Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / factor),
                        Math.max(1, bitmap.getHeight() / factor), true);
                v.setImageBitmap(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true));
            }
        });
    }

    private static void fetch(final ImageView view, final String url, int placeholder, final Shaper shaper) {
        if (view == null) {
            return;
        }
        view.setTag(R.id.jg_image_url, url);
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            shaper.apply(view, cached);
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    return;
                }
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                if (bitmap == null) {
                    return;
                }
                cache.put(url, bitmap);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(view.getTag(R.id.jg_image_url))) {
                            shaper.apply(view, bitmap);
                        }
                    }
                });
            }
        });
    }
}
