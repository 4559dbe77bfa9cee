/*
 * Resolves and creates the SDK download and data folders, and deletes single files. getStorageDir
 * picks a base folder. With external storage mounted and an app context, it uses the app's
 * external files folder. With storage unmounted and a context, it uses the app's cache folder.
 * Otherwise it uses the external storage root. It then appends the subfolder and creates the whole
 * path, ignoring whether mkdirs succeeds.
 */
package com.calsator.libs.utils;

import android.os.Build;
import android.os.Environment;

import com.calsator.libs.QYSdk;

import java.io.File;

public class FileUtils {


    public static File getStorageDir(String catalogue) {

        File storageDir;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                if (QYSdk.getAppContext() != null)
                    storageDir = new File(QYSdk.getAppContext().getExternalFilesDir(null), catalogue);
                else
                    storageDir = new File(Environment.getExternalStorageDirectory(), catalogue);
            else
                storageDir = new File(Environment.getExternalStorageDirectory(), catalogue);
        } else {
            if (QYSdk.getAppContext() != null)
                storageDir = new File(QYSdk.getAppContext().getCacheDir(), catalogue);
            else
                storageDir = new File(Environment.getExternalStorageDirectory(), catalogue);
        }
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return storageDir;
    }

    //ダウンロードフォルダ
    public static String getDownloadPath() {
        // File joins the leading-slash name under the base rather than treating it as absolute,
        // giving base/acme/download.
        File storageDir = getStorageDir("/acme/download/");
        return storageDir.getPath();
    }

    /**
     * Only regular files are deleted; null, a missing path or a folder returns false.
     */
    public static boolean deleteFile(File file) {
        if (null != file && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    //データフォルダ
    public static String getDataPath() {
        File storageDir = getStorageDir("/acme/data/");
        return storageDir.getPath();
    }

    public static boolean deleteFilePath(String filepath) {

        if (StringUtils.isInvalid(filepath)) {
            return false;
        }
        return deleteFile(new File(filepath));
    }


}
