/*
 * Resizes and center-crops bitmaps for banner, splash, dialog and player containers, and computes
 * video display sizes. Every bitmap method builds on scaleBitmap, which applies one uniform factor
 * to both axes. Bitmap.createBitmap then crops the overflowing side, using an offset of half the
 * excess so equal amounts go from both ends. In most methods a container width of zero or less
 * falls back to ScreenUtils.getScreenWidth(). In every method that takes a height, a height of
 * zero or less means scaling to the width only. Most methods catch exceptions and return what they
 * had when the failure happened.
 */
package com.calsator.libs.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    /**
     * bitmap 縮放
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float rate) {
        Matrix matrix = new Matrix();
        matrix.setScale(rate, rate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * Banner用　宣トリミング
     */
    public static Bitmap cropBannerBitmap(Bitmap bitmap, int bannerWidth) {
        try {
            int bannerHeight;
            if (bannerWidth <= 0) {
                bannerWidth = ScreenUtils.getScreenWidth();
                // Integer truncation applies: a 1080 width gives 1080 / 6.4 = 168.75, so 168.
                bannerHeight = (int) (bannerWidth / 6.4);
                DebugLog.logError("banner container width  is 0 ");
            } else {
                bannerHeight = (int) (bannerWidth / 6.4);
            }
            // A bitmap already at the banner width skips scaling. A shorter one is returned
            // unchanged and is not stretched.
            if (bitmap.getWidth() == bannerWidth) {
                if (bitmap.getHeight() <= bannerHeight) {
                    return bitmap;
                }
                int time = bitmap.getHeight() - bannerHeight;
                bitmap = Bitmap.createBitmap(bitmap, 0, time / 2, bitmap.getWidth(), bitmap.getHeight() - time);
            } else {

                float rate = bannerWidth / (float) bitmap.getWidth();
                bitmap = scaleBitmap(bitmap, rate);

                if (bitmap.getHeight() <= bannerHeight) {
                    return bitmap;
                }
                int time = bitmap.getHeight() - bannerHeight;
                bitmap = Bitmap.createBitmap(bitmap, 0, time / 2, bitmap.getWidth(), bitmap.getHeight() - time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 宣縮放ルール
     */
    public static Bitmap fitBitmapByRule(Bitmap bitmap, int splashWidth, int splashHeight) {

        // Fills the container and crops the overflow. The ratio test picks the axis whose scale
        // makes the image cover both sides, then the other axis is center-cropped. Example:
        // 1000x500 into 400x800 has a bitmap ratio of 0.5, below the container ratio of 2. It
        // scales by 800/500 = 1.6 to 1600x800 and keeps columns 600 to 999.
        try {
            if (splashWidth <= 0) {
                splashWidth = ScreenUtils.getScreenWidth();
            }

            if (splashHeight > 0) {

                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                float bitmapSizeRate = bitmapHeight / (float) bitmapWidth;
                float containerRate = splashHeight / (float) splashWidth;

                // Exact float equality is rare. Near-equal ratios fall into one of the other
                // branches, which give almost the same result.
                if (containerRate == bitmapSizeRate) {
                    // 縮放
                    float rate = splashHeight / (float) bitmap.getHeight();
                    bitmap = scaleBitmap(bitmap, rate);

                    if (bitmap.getWidth() <= splashWidth) {
                        return bitmap;
                    }
                    int time = bitmap.getWidth() - splashWidth;
                    bitmap = Bitmap.createBitmap(bitmap, time / 2, 0, bitmap.getWidth() - time, bitmap.getHeight());


                } else if (containerRate > bitmapSizeRate) {
                    // 縮放
                    float rate = splashHeight / (float) bitmapHeight;
                    bitmap = scaleBitmap(bitmap, rate);

                    if (bitmap.getWidth() <= splashWidth) {
                        return bitmap;
                    }
                    int time = bitmap.getWidth() - splashWidth;
                    bitmap = Bitmap.createBitmap(bitmap, time / 2, 0, bitmap.getWidth() - time, bitmap.getHeight());

                } else if (containerRate < bitmapSizeRate) {
                    // 縮放
                    float rate = splashWidth / (float) bitmapWidth;
                    bitmap = scaleBitmap(bitmap, rate);

                    if (bitmap.getHeight() <= splashHeight) {
                        return bitmap;
                    }
                    int time = bitmap.getHeight() - splashHeight;
                    bitmap = Bitmap.createBitmap(bitmap, 0, time / 2, bitmap.getWidth(), bitmap.getHeight() - time);

                }
            } else {
                DebugLog.logError("splash container width or height is 0 ");
                float rate = splashWidth / (float) bitmap.getWidth();
                bitmap = scaleBitmap(bitmap, rate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logError("bitmapByRule:" + e.toString());
        }


        return bitmap;
    }


    /**
     * (width, height) 配列
     */
    private static int[] makeSize(int width, int height) {
        // Index 0 holds the width and index 1 the height, the order callers of
        // computeContainerSize read.
        int[] size = new int[2];
        size[0] = width;
        size[1] = height;
        return size;
    }


    /**
     * 動画用縮放ルール
     */
    public static int[] computeContainerSize(int videoWidth, int videoHeight, int containerWidth, int containerHeight) {

        // Returns {width, height} for a video in a container, without upscaling. A video that fits
        // keeps its size, and one too large on a single axis is shrunk to that axis. When both
        // axes exceed, the result matches the container on the axis the ratio test chooses, and
        // the other side can stay larger. Example: 2000x1000 in 1000x800 has a video ratio of 0.5,
        // below 0.8, so it scales by 0.8 to 1600x800. Any exception returns the video's own size.
        try {
            if (containerWidth <= 0) {
                containerWidth = ScreenUtils.getScreenWidth();
            }

            if (containerHeight > 0) {

                // Example: 640x1200 in 720x960 fits in width but not in height, so it scales by
                // 0.8 to 512x960.
                if (videoWidth <= containerWidth) {

                    if (videoHeight <= containerHeight) {
                        return makeSize(videoWidth, videoHeight);
                    }

                    float rate = containerHeight / (float) videoHeight;

                    return makeSize((int) (videoWidth * rate), containerHeight);
                }


                if (videoHeight <= containerHeight) {
                    float rate = containerWidth / (float) videoWidth;
                    return makeSize(containerWidth, (int) (videoHeight * rate));
                }


                float videoRate = videoHeight / (float) videoWidth;
                float containerRate = containerHeight / (float) containerWidth;
                if (videoRate == containerRate) {
                    return makeSize(containerWidth, containerHeight);
                } else if (videoRate < containerRate) {
                    float rate = containerHeight / (float) videoHeight;
                    return makeSize((int) (videoWidth * rate), containerHeight);
                } else {
                    float rate = containerWidth / (float) videoWidth;
                    return makeSize(containerWidth, (int) (videoHeight * rate));
                }
            } else {
                DebugLog.logError("video container width or height is 0 ");
                float rate = containerWidth / (float) videoWidth;
                return makeSize(containerWidth, (int) (videoHeight * rate));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return makeSize(videoWidth, videoHeight);
        }
    }

    /**
     * dialog
     */
    public static Bitmap fitDialogBitmap(Bitmap bitmap, int dialogWidth, int dialogHeight) {
        // Keeps a bitmap that fits, and otherwise shrinks it. It shrinks by height when only the
        // height is too big and by width when only the width is. When both exceed, a relatively
        // taller bitmap is scaled to the dialog width and a wider one to the height, so one side
        // can still exceed the dialog. Example: 500x1000 in 400x400 becomes 400x800. No cropping
        // happens here.
        try {
            if (dialogWidth <= 0) {
                dialogWidth = ScreenUtils.getScreenWidth();
            }

            if (dialogHeight > 0) {

                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                if (bitmapWidth <= dialogWidth) {
                    if (bitmapHeight <= dialogHeight) {
                        return bitmap;
                    } else {
                        float rate = dialogHeight / (float) bitmapHeight;
                        bitmap = scaleBitmap(bitmap, rate);
                    }
                } else {
                    if (bitmapHeight <= dialogHeight) {
                        float rate = dialogWidth / (float) bitmapWidth;
                        bitmap = scaleBitmap(bitmap, rate);
                    } else {
                        float bitmapRate = bitmapHeight / (float) bitmapWidth;
                        float containerRate = dialogHeight / (float) dialogWidth;
                        if (bitmapRate == containerRate) {
                            float rate = dialogWidth / (float) bitmapWidth;
                            bitmap = scaleBitmap(bitmap, rate);
                        } else if (bitmapRate > containerRate) {
                            float rate = dialogWidth / (float) bitmapWidth;
                            bitmap = scaleBitmap(bitmap, rate);
                        } else {
                            float rate = dialogHeight / (float) bitmapHeight;
                            bitmap = scaleBitmap(bitmap, rate);
                        }
                    }
                }
            } else {
                DebugLog.logError("dialog container width or height is 0 ");
                float rate = dialogWidth / (float) bitmap.getWidth();
                bitmap = scaleBitmap(bitmap, rate);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 幅に合わせて縮放し、高さを中央でトリミング
     */
    public static Bitmap cropBitmapHeight(Bitmap bitmap, int playerWidth, int playerHeight) {
        // Unlike the methods above, this one can enlarge: it always scales to playerWidth, then
        // trims excess height evenly from top and bottom. Example: 200x300 into 400x500 scales by
        // 2 to 400x600 and keeps rows 50 to 549. playerWidth is used as given, with no
        // screen-width fallback, and exceptions are not caught.
        Bitmap bgBitmap;
        if (playerHeight > 0) {
            //缩放
            float rate = playerWidth / (float) bitmap.getWidth();
            bgBitmap = scaleBitmap(bitmap, rate);
            //高度裁剪
            if (bgBitmap.getHeight() > playerHeight) {
                int time = bgBitmap.getHeight() - playerHeight;
                bgBitmap = Bitmap.createBitmap(bgBitmap, 0, time / 2, bgBitmap.getWidth(), bgBitmap.getHeight() - time);
            }
        } else {
            //缩放
            float rate = playerWidth / (float) bitmap.getWidth();
            bgBitmap = scaleBitmap(bitmap, rate);
        }
        return bgBitmap;
    }
}
