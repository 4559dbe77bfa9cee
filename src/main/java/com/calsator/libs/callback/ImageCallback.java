/*
 * Notified when an image load starts and when it yields a Bitmap.
 */
package com.calsator.libs.callback;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onStart();
    void onImageLoaded(Bitmap bitmap);
}
