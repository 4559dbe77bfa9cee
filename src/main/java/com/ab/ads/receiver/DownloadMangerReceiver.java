/*
 * Handles a download broadcast. It looks up the download id from the intent in DownloadManager,
 * and when that record's status is successful it moves the downloaded file into a folder under the
 * app's external cache directory. Failed, paused, pending and running statuses are only logged.
 * The target name is the part of the record's path after the last delimiter, cut before a second
 * marker when one is present, then joined to the cache path. If source and target already match,
 * the file stays where it is.
 */
package com.ab.ads.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.DownloadStrings;
import com.bellalor.commonlib.utils.LogUtils;

import java.io.File;

public class DownloadMangerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        handleDownloadComplete(context, intent);
    }

    /**
     * 下载完成操作
     */
    private void handleDownloadComplete(Context context, Intent intent) {
        //获取当前下载的downloadId
        DownloadManager.Query query = new DownloadManager.Query();
        // A missing extra yields -1, which matches no record, so moveToFirst returns false and
        // nothing else happens.
        long downloadid = intent.getLongExtra(DownloadStrings.decode(new byte[]{}, ""), -1);
        query.setFilterById(downloadid);
        //获得DownloadManager对象
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DownloadStrings.decode(new byte[]{}, ""));
        //得到下载对象
        Cursor c = downloadManager.query(query);
        //查询到下载记录
        if (c.moveToFirst()) {
            //获取文件下载的状态
            int status = c.getInt(c.getColumnIndex(DownloadStrings.decode(new byte[]{}, "")));
            // status holds one of the DownloadManager.STATUS_* constants, and only
            // STATUS_SUCCESSFUL does any file work.
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    LogUtils.e(DownloadStrings.decode(new byte[]{}, ""), DownloadStrings.decode(new byte[]{}, ""), true);
                    String downpath = c.getString(c.getColumnIndex(DownloadStrings.decode(new byte[]{}, "")));
                    String fileName;
                    // On newer versions the stored value is a URI string, so the path is parsed
                    // out of it; older versions read a plain path from a separate column.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {  // 7.0以上
                        fileName = Uri.parse(downpath).getPath();
                    } else {  // 7.0以下
                        fileName = c.getString(c.getColumnIndex(DownloadStrings.decode(new byte[]{}, "")));
                    }
                    // When the delimiter is absent, lastIndexOf returns -1 and the +1 makes the
                    // start 0, so the whole name is kept.
                    String cacheName = fileName.substring(fileName.lastIndexOf(DownloadStrings.decode(new byte[]{}, "")) + 1);
                    if (cacheName.contains(DownloadStrings.decode(new byte[]{}, ""))) {
                        // Guarded by contains because lastIndexOf would return -1 here, and
                        // substring(0, -1) would throw.
                        cacheName = cacheName.substring(0, cacheName.lastIndexOf(DownloadStrings.decode(new byte[]{}, "")));
                    }
                    // The target is built from the cache directory, a fixed subfolder piece and
                    // the trimmed name.
                    String cachePath = context.getExternalCacheDir().getAbsolutePath() + DownloadStrings.decode(new byte[]{}, "");
                    String cacheapk = cachePath + DownloadStrings.decode(new byte[]{}, "") + cacheName;
                    File cacheFile = new File(cacheapk);
                    File downFile = new File(fileName);
                    // The paths are compared case-insensitively; when the download already sits at
                    // the target path, no move is attempted.
                    if (cacheFile.getPath().equalsIgnoreCase(downFile.getPath())) {
                        LogUtils.e(DownloadStrings.decode(new byte[]{}, ""), DownloadStrings.decode(new byte[]{}, "") + downFile.getAbsolutePath(), true);
                    } else {
                        // An existing file at the target is removed first, since renameTo can fail
                        // when the destination exists.
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }
                        // renameTo reports failure by returning false rather than throwing, and
                        // the result is only logged, so a failed move leaves the file at its
                        // original path.
                        boolean res = downFile.renameTo(cacheFile);
                        LogUtils.e(DownloadStrings.decode(new byte[]{}, ""), DownloadStrings.decode(new byte[]{}, "") + res + DownloadStrings.decode(new byte[]{}, "") + downFile.getAbsolutePath() + DownloadStrings.decode(new byte[]{}, "") + cacheFile.getAbsolutePath(), true);
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    LogUtils.e(DownloadStrings.decode(new byte[]{}, ""), DownloadStrings.decode(new byte[]{}, ""), true);
                    break;
                case DownloadManager.STATUS_PAUSED:
                    LogUtils.e(DownloadStrings.decode(new byte[]{}, ""), DownloadStrings.decode(new byte[]{}, ""), true);
                    break;
                case DownloadManager.STATUS_PENDING:
                    LogUtils.e(DownloadStrings.decode(new byte[]{}, ""), DownloadStrings.decode(new byte[]{}, ""), true);
                    break;
                case DownloadManager.STATUS_RUNNING:
                    LogUtils.e(DownloadStrings.decode(new byte[]{}, ""), DownloadStrings.decode(new byte[]{}, ""), true);
                    break;
                default:
                    break;
            }
            c.close();
        }
    }
}
