package com.ab.ads.landing;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.ab.ads.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 保存图片: downloads a page image into the app's pictures dir (called off the main thread).
 */
public class AdImageSaver {

    public static void saveImage(String url, final Activity activity) {
        boolean saved;
        try {
            File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            saved = true;
        } catch (Exception e) {
            saved = false;
        }
        final int message = saved ? R.string.ab_image_saved : R.string.ab_image_save_failed;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
