package com.rennolix.tjp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the WeChat share and the web page's images.
 */
public class Utils {

    /**
     * JPEG bytes of the bitmap (a WeChat thumbnail must stay small).
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * The image at path scaled to width x height: crop fills that size and cuts the middle out,
     * otherwise the image fits inside it. Null when the file is no image.
     */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        double scaleX = options.outWidth / (double) width;
        double scaleY = options.outHeight / (double) height;
        double scale = crop ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(1, (int) scale);
        Bitmap bitmap = decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        double factor = crop ? Math.max(width / (double) bitmap.getWidth(), height / (double) bitmap.getHeight())
                : Math.min(width / (double) bitmap.getWidth(), height / (double) bitmap.getHeight());
        int scaledWidth = Math.max(1, (int) Math.round(bitmap.getWidth() * factor));
        int scaledHeight = Math.max(1, (int) Math.round(bitmap.getHeight() * factor));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        if (!crop) {
            return scaled;
        }
        int cutWidth = Math.min(width, scaledWidth);
        int cutHeight = Math.min(height, scaledHeight);
        return Bitmap.createBitmap(scaled, (scaledWidth - cutWidth) / 2, (scaledHeight - cutHeight) / 2, cutWidth, cutHeight);
    }

    /**
     * BitmapFactory.decodeFile through a stream of our own (null when the file cannot be read).
     */
    static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as PNG to <external storage>/tjp/img/name; answers its path, null if it
     * could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "tjp/img");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The image of a base64 text, with or without its "data:image/...;base64," head. Null when it
     * is none.
     */
    public static Bitmap stringToBitmap(String data) {
        try {
            byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
