package com.calsator.libs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsator.libs.callback.ImageCallback;
import com.calsator.libs.config2.EffectConfig;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import quys.external.glide.c_2;

public class ImageLoader2 {

    /**
     * A Handler built with no Looper binds to the thread that loads this class, so that thread
     * must have a Looper. The timeout runnables run on that thread.
     */
    private static final Handler mainHandler = new Handler();

    /**
     * Sorts the caller's list in place by effectCode, then gives each item in turn a fresh roll
     * from 0 to 99. Roll 0 never matches, so probability 30 wins its turn 30 times in 100. Later
     * items get a chance only if earlier ones miss, and if every item misses the result is null.
     */
    public static EffectConfig pickWeightedItem(List<EffectConfig> effectConfigs) {

        if (null == effectConfigs || effectConfigs.isEmpty()) {
            return null;
        }

        EffectConfig pickResult = null;

        Collections.sort(effectConfigs, (Comparator) (o1, o2) -> ((EffectConfig) o1).effectCode.compareTo(((EffectConfig) o2).effectCode));

        final Random random = new Random();

        for (int i = 0; i < effectConfigs.size(); i++) {
            int randNo = random.nextInt(100);

            if (randNo != 0 && randNo <= effectConfigs.get(i).probability) {
                pickResult = effectConfigs.get(i);
                break;
            }
        }

        return pickResult;
    }


    /**
     * The text "null" in any case counts as blank, as do null and whitespace-only strings.
     */
    public static boolean isBlank(String str) {
        return ((str == null) || ("null".equalsIgnoreCase(str)) || (str.trim().length() == 0));
    }

    /**
     * Null context or view or an empty URL does nothing, and any exception from starting the load
     * is ignored.
     */
    public static void loadInto(Context context, String imageUrl, ImageView imageView) {


        if (null == context) {
            return;
        }

        if (null == imageView) {
            return;
        }

        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        try {
            c_2.b(context)
                    .a(imageUrl)
                    .a(quys.external.glide.load.b.j.d)
                    .a(imageView);
        } catch (Exception e) {

        }
    }

    /**
     * onStart is used here as the failure signal. Missing input, a null bitmap or a load error all
     * call it, and onImageLoaded is called only with a bitmap. The missing-input call happens
     * straight away on the caller's thread.
     */
    public static void loadBitmap(final Context context, String imageUrl, final ImageCallback imageCallback) {

        if (null == context || TextUtils.isEmpty(imageUrl)) {
            if (null != imageCallback) {
                imageCallback.onStart();
            }
            return;
        }

        try {
            c_2.b(context).f()
                    .a(quys.external.glide.load.b.j.d)
                    .a(imageUrl)
                    .a(new quys.external.glide.f.a.c<Bitmap>() {
                        @Override
                        public void a(@NonNull Bitmap bitmap, @Nullable quys.external.glide.f.b.b<? super Bitmap> transition) {

                            if (imageCallback != null) {
                                if (null != bitmap) {
                                    imageCallback.onImageLoaded(bitmap);
                                } else {
                                    imageCallback.onStart();
                                }
                            }
                        }

                        @Override
                        public void a(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void b(@Nullable Drawable errorDrawable) {
                            super.b(errorDrawable);
                            if (imageCallback != null) {
                                imageCallback.onStart();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Whichever comes first wins. The timer reports onStart and sets the flag, so a late bitmap or
     * error is then dropped. A result that arrives first cancels the timer. Exceptions from
     * starting the load reach the caller.
     */
    public static void loadBitmapWithTimeout(Context context, String imageUrl, int timeOutMillis, final ImageCallback imageCallback) {

        if (null == context || TextUtils.isEmpty(imageUrl)) {
            if (null != imageCallback) {
                imageCallback.onStart();
            }
            return;
        }

        // A one-element array lets the anonymous classes change the flag.
        final boolean[] isTimeout = {false};
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeout[0] = true;
                if (null != imageCallback) {
                    imageCallback.onStart();
                }
            }
        };
        mainHandler.postDelayed(runnable, timeOutMillis);

        c_2.b(context).f()
                .a(quys.external.glide.load.b.j.d)
                .a(imageUrl)
                .a(new quys.external.glide.f.a.c<Bitmap>() {
                    @Override
                    public void a(@NonNull Bitmap bitmap, @Nullable quys.external.glide.f.b.b<? super Bitmap> transition) {

                        mainHandler.removeCallbacks(runnable);

                        if (imageCallback != null && !isTimeout[0]) {
                            if (null != bitmap) {
                                imageCallback.onImageLoaded(bitmap);
                            } else {
                                imageCallback.onStart();
                            }
                        }
                    }

                    @Override
                    public void a(@Nullable Drawable placeholder) {
                        // This callback cancels the timer without calling imageCallback.
                        mainHandler.removeCallbacks(runnable);
                    }

                    @Override
                    public void b(@Nullable Drawable errorDrawable) {
                        super.b(errorDrawable);

                        mainHandler.removeCallbacks(runnable);

                        if (imageCallback != null && !isTimeout[0]) {
                            imageCallback.onStart();
                        }
                    }
                });
    }


}
