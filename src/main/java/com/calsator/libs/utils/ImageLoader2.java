/*
 * Loads remote images through Glide, either straight into an ImageView or as a Bitmap handed to an
 * ImageCallback, and picks an effect configuration by chance. Every URL goes through
 * SdkInitializer.route before Glide sees it, and disk caching covers both original and transformed
 * data. In the callback methods, onImageLoaded carries the bitmap. onStart is the signal for every
 * case that ends without one: bad input, a null bitmap, a failure or a timeout.
 */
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calsator.libs.net.SdkInitializer;

public class ImageLoader2 {

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that first
     * initializes this class; timeout callbacks run there.
     */
    private static final Handler mainHandler = new Handler();

    /**
     * Sorts the caller's list in place by effectCode. It then gives each item in turn an
     * independent roll from 0 to 99 and returns the first whose roll is between 1 and its
     * probability. It may return null. Later items are therefore less likely than their
     * probability: with two items at 50, they are picked 50% and 25% of the time, and null is
     * returned 25%.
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

            // A roll of 0 never matches, so a probability of 100 still succeeds only 99 times in
            // 100.
            if (randNo != 0 && randNo <= effectConfigs.get(i).probability) {
                pickResult = effectConfigs.get(i);
                break;
            }
        }

        return pickResult;
    }


    /**
     * Also treats the literal text "null" in any case as blank, as well as any whitespace-only
     * string.
     */
    public static boolean isBlank(String str) {
        return ((str == null) || ("null".equalsIgnoreCase(str)) || (str.trim().length() == 0));
    }

    /**
     * Does nothing for a null context, a null view or an empty URL, and drops exceptions thrown
     * while starting the request.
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
            Glide.with(context)
                    .load(SdkInitializer.route(imageUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {

        }
    }

    public static void loadBitmap(final Context context, String imageUrl, final ImageCallback imageCallback) {

        if (null == context || TextUtils.isEmpty(imageUrl)) {
            if (null != imageCallback) {
                imageCallback.onStart();
            }
            return;
        }

        try {
            Glide.with(context).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(SdkInitializer.route(imageUrl))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                            if (imageCallback != null) {
                                if (null != bitmap) {
                                    imageCallback.onImageLoaded(bitmap);
                                } else {
                                    imageCallback.onStart();
                                }
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (imageCallback != null) {
                                imageCallback.onStart();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Gives Glide timeOutMillis to deliver. Whichever comes first, the timer or the Glide result,
     * produces the one callback. The other is suppressed by isTimeout or by removing the timer.
     * Unlike loadBitmap, exceptions from starting the request are not caught.
     */
    public static void loadBitmapWithTimeout(Context context, String imageUrl, int timeOutMillis, final ImageCallback imageCallback) {

        if (null == context || TextUtils.isEmpty(imageUrl)) {
            if (null != imageCallback) {
                imageCallback.onStart();
            }
            return;
        }

        // A one-element array lets the anonymous classes share a mutable flag.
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

        Glide.with(context).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(SdkInitializer.route(imageUrl))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                        // Cancelling the timer stops a second onStart after success. If the timer
                        // already ran, the flag blocks this result instead.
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
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        mainHandler.removeCallbacks(runnable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        mainHandler.removeCallbacks(runnable);

                        if (imageCallback != null && !isTimeout[0]) {
                            imageCallback.onStart();
                        }
                    }
                });
    }


}
