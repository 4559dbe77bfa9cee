/*
 * Downloads an APK from a URL passed in a start intent, shows a per-download progress
 * notification, and opens the system package installer when the file is ready. onStartCommand
 * reads the URL and optional title, then uses the state last recorded for that URL in
 * downloadTasks to choose between a fresh download, resuming a stopped task, installing a file
 * already on disk, or only showing a toast. startDownload builds the DownloadTask and its
 * notification and stores both under the URL. NotificationListener callbacks look up that same
 * entry to update progress, record the latest file info, and on success rename the temporary file
 * and launch the installer. onDestroy cancels every notification and detaches each task's
 * listener.
 */
package app.download.service;

import app.ads.AdFileProvider;
import app.download.DownloadException;
import app.download.DownloadFileInfo;
import app.download.DownloadListener2;
import app.download.DownloadState;
import app.download.DownloadTask;
import app.report.ResourceHelper;

import com.ij.ad.data.NotificationConfig;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A started (not bound) service; all work is driven through onStartCommand intents and
 * DownloadTask callbacks.
 */
public class DownloadService extends Service {

    /**
     * Tag used by the listener's log lines; it is the simple name of NotificationConfig, not of
     * this service.
     */
    private final String logTag = NotificationConfig.class.getSimpleName();
    /**
     * Keyed by download URL; entries are added only by startDownload and are read by
     * onStartCommand and every listener callback, so a new download for the same URL replaces the
     * earlier entry.
     */
    private Map<String, NotificationConfig> downloadTasks;
    /**
     * Assigned in startDownload and onDestroy; listener callbacks use it, so they depend on
     * startDownload having run first.
     */
    private NotificationManager notificationManager = null;
    /**
     * Filled in by onCreate with a trailing slash, so file names are appended to it by plain
     * concatenation.
     */
    private String downloadDir = "";


    private static String getApkFileName(String url) {
        int start = url.lastIndexOf("/");
        int end = url.lastIndexOf(".");
        if (start != -1 && end > start) {
            return url.substring(start + 1, end) + ".apk";
        } else {
            return null;
        }
    }

    /**
     * Opens the installer for an existing file; any failure, such as no activity able to handle
     * the intent, is caught and shown as a toast.
     */
    private void installApk(Context mContext, File file) {
        try {
            Intent _Intent = new Intent();
            _Intent.setAction("android.intent.action.VIEW");
            // NEW_TASK is required because the activity is started from a Service context rather
            // than an Activity.
            _Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            String type;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                uri = AdFileProvider.getUriForFile(mContext, mContext.getPackageName() + ".FADFileProvider", file);
                _Intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ContentResolver cR = mContext.getContentResolver();
                type = cR.getType(uri);

            } else {
                uri = Uri.fromFile(file);
                type = getMimeType(file);

            }
            _Intent.setDataAndType(uri, type);
            mContext.startActivity(_Intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "安装失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Synchronized on the service so concurrent calls do not interleave their map updates and
     * notification setup.
     */
    private synchronized void startDownload(String url, final String downloadFile, String title) {
        DownloadListener2 listener = new NotificationListener();
        DownloadTask downloadTask = new DownloadTask(getApplicationContext());
        downloadTask.fileInfo.url = url;
        // downloadFile is the full target path, which already ends in ".apk", so this returns the
        // bare file name, e.g. "/sdcard/FADDOWNLOAD/app.apk" gives "app.apk".
        String apkName = getApkFileName(downloadFile);
        downloadTask.fileInfo.setFileName(apkName);
        downloadTask.fileInfo.dirPath = downloadDir;
        downloadTask.listener = listener;

        // Millisecond time cast to int keeps its low 32 bits; the value is both the notification
        // id and the channel suffix, so each download gets its own channel and notification.
        int id = (int) System.currentTimeMillis();
        String CHANNEL_ID = "my_channel_" + id;
        String name = ResourceHelper.getAppName(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel mChannel = null;
        // Notification channels exist only from API 26; on older versions the channel id passed to
        // the builder is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            builder.setLargeIcon(ResourceHelper.drawableToBitmap(ResourceHelper.getAppIcon(this)));
            // A null or empty title falls back to the app name.
            if (title == null || title.length() == 0) {
                title = name;

            }
            builder.setContentTitle(title);
            builder.setContentText("正在下载,请稍后...");
            builder.setNumber(0);
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            notificationManager.notify(id, builder.build());

            // The config ties the builder, the notification id and the task together so later
            // callbacks can update this same notification.
            NotificationConfig config = new NotificationConfig(builder, id, downloadTask);
            downloadTasks.put(url, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Started outside the try, so the download still runs if notification setup threw; in that
        // case no map entry exists and the listener takes its config-less paths.
        downloadTask.start();

    }

    /**
     * The suffix is everything after the last dot, lowercased; with no dot, lastIndexOf gives -1
     * and the whole name is used. The APK MIME type is returned only when an exception occurs; an
     * unknown extension yields the map's own result.
     */
    private static String getMimeType(File file) {
        String suffix;
        try {
            String fName = file.getName();
            int dot = fName.lastIndexOf(".");
            suffix = fName.substring(dot + 1, fName.length()).toLowerCase();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            return mime.getMimeTypeFromExtension(suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "application/vnd.android.package-archive";
    }

    /**
     * Binding is not supported; callers interact only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here because the framework calls onCreate before any onStartCommand, which reads
        // this map.
        downloadTasks = new HashMap<>();
        final String dir;
        // Uses the external storage root when it is mounted and otherwise the app's internal files
        // directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            dir = getApplicationContext().getFilesDir().getAbsolutePath();
        }
        downloadDir = dir + "/FADDOWNLOAD/";
        File tmpDirec = new File(downloadDir);
        if (!tmpDirec.exists()) {
            tmpDirec.mkdirs();
        }
    }

    @Override
    public void onDestroy() {
        // Fetched again because the field is set only by startDownload and may still be null if no
        // download was started.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Collection<NotificationConfig> values = downloadTasks.values();
        if (values != null) {
            for (NotificationConfig notificationConfig : values) {
                try {
                    // flags holds the notification id that was assigned in startDownload.
                    notificationManager.cancel(notificationConfig.flags);
                    // The listener is cleared first so the task stops calling back into this
                    // destroyed service.
                    notificationConfig.style.listener = null;
                    DownloadTask task = notificationConfig.style;
                    Log.i("TAG", "DownloadTask# stop()# mFileInfo.getState(): " + task.fileInfo.state);
                    // A running task only has its state set to STOPPED; FAILED and SUCCEED tasks
                    // get message 2 posted to their handler; other states are left as they are.
                    switch (task.fileInfo.state) {
                        case STARTED:
                            task.fileInfo.state = DownloadState.STOPPED;
                            break;
                        case FAILED:
                            task.handler.obtainMessage(2).sendToTarget();
                            break;
                        case SUCCEED:
                            task.handler.obtainMessage(2).sendToTarget();
                            break;
                        default: {
                            break;
                        }
                    }
                } catch (Exception e) {
                }

            }
        }
        super.onDestroy();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a service restart, yields no URL, and the method does nothing
        // beyond the superclass call.
        final String download_url = intent == null ? null : intent.getStringExtra("apk_url");
        final String apkName = intent == null ? null : intent.getStringExtra("apk_name");
        if (download_url != null && download_url.trim().length() > 0) {
            String name = getApkFileName(download_url);
            if (name == null) {
                // Fallback name when the URL has no usable file segment; being time based, it
                // differs on every call, so an earlier download under such a name is not found on
                // disk.
                name = System.currentTimeMillis() + ".apk";
            }
            NotificationConfig info = downloadTasks.get(download_url);
            // No entry, or no state recorded yet (callback is set only by the listener), counts as
            // a first request: install the file if it is already at the target path, otherwise
            // download it.
            if (info == null || info.callback == null || info.callback.state == null) {
                File apk = new File(downloadDir + name);
                if (!apk.exists()) {
                    startDownload(download_url, downloadDir + name, apkName);
                } else {
                    installApk(this, apk);
                }
                return super.onStartCommand(intent, flags, startId);
            }
            DownloadState state = info.callback.state;
            switch (state) {
                // Resume the stored task when there is one, otherwise start over.
                case STOPPED:
                    DownloadTask task = info.style;
                    if (task == null) {
                        startDownload(download_url, downloadDir + name, apkName);
                    } else {
                        task.start();
                    }
                    break;
                // Install again if the file is still there; if it was removed, download it again.
                case SUCCEED:
                    File apk = new File(downloadDir + name);
                    if (!apk.exists()) {
                        startDownload(download_url, downloadDir + name, apkName);
                    } else {
                        installApk(this, apk);
                    }
                    break;
                case FAILED:
                // Both start a fresh task, whose new map entry replaces this one.
                case UNKNOWN:
                    startDownload(download_url, downloadDir + name, apkName);
                    break;
                // Any other state, such as STARTED, means a download is in progress, so only a
                // toast is shown and no duplicate is started.
                default: {
                    Toast.makeText(this, "正在下载...", Toast.LENGTH_LONG).show();
                    break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Each callback finds its NotificationConfig by fileInfo.url, the same key that startDownload
     * used.
     */
    private class NotificationListener implements DownloadListener2 {
        @Override
        public void onProgress2(DownloadFileInfo fileInfo, long duration, long speed) {
            long totalSize = fileInfo.totalSize;
            long downloadSize = fileInfo.downloadedSize;
            // Integer percent; for example, 512 of 2048 bytes gives 25, and a zero total gives 0
            // instead of dividing by zero.
            int progress = (totalSize == 0) ? 0 : (int) ((downloadSize * 100) / totalSize);
            // The resulting speed is used only in the log line below.
            speed = (speed != 0) ? (speed / duration) : 0;

            Log.d(logTag, "onProgress()# progress, speed: " + progress + ", " + speed);
            String key = fileInfo.url;
            NotificationConfig config = downloadTasks.get(key);
            if (config != null) {
                NotificationCompat.Builder builder = config.builder;
                builder.setProgress((int) fileInfo.totalSize, (int) fileInfo.downloadedSize, false);

                int length = (int) downloadSize;
                int total = (int) totalSize;
                // Fraction shown as the notification's content info; 512 of 2048 gives 0.25, which
                // the pattern formats as "25.00%".
                double baifenbi = (total == 0) ? 0 : length * 1.0 / total;

                DecimalFormat df = new DecimalFormat("0.00%");

                builder.setContentInfo(df.format(baifenbi));
                notificationManager.notify(config.flags, builder.build());
            }
        }

        @Override
        public void onStateChanged2(DownloadFileInfo fileInfo, DownloadState state) {

            Log.d(logTag, "MyDownloadListener# onStateChanged()#" + " ---------- " + state + " ----------");
            String key = fileInfo.url;
            NotificationConfig config = downloadTasks.get(key);
            if (config != null) {
                // Stores the latest file info so that onStartCommand can branch on its state.
                config.callback = fileInfo;
            }

            switch (state) {
                case STARTED:
                    Toast.makeText(DownloadService.this, "开始下载...", Toast.LENGTH_LONG).show();
                    break;
                case STOPPED:
                    break;
                case SUCCEED:
                    String apkName = fileInfo.fileName;
                    Intent _Intent = new Intent();
                    _Intent.setAction("android.intent.action.VIEW");
                    _Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri;
                    String type;
                    try {
                        // Any existing file with the final name is deleted before the temporary
                        // file is renamed to that name.
                        File file = new File(fileInfo.dirPath + apkName);
                        if (file.exists()) {
                            file.delete();
                        }
                        File curfile = new File(fileInfo.dirPath + fileInfo.tempFileName);
                        if (curfile.exists()) {
                            curfile.renameTo(new File(fileInfo.dirPath + apkName));
                            curfile.delete();
                        }
                        File apk = new File(fileInfo.dirPath + apkName);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24  
                            uri = AdFileProvider.getUriForFile(DownloadService.this, getPackageName() + ".FADFileProvider", apk);
                            _Intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            ContentResolver cR = getContentResolver();
                            type = cR.getType(uri);

                        } else {
                            uri = Uri.fromFile(apk);
                            type = getMimeType(apk);
                        }
                        _Intent.setDataAndType(uri, type);
                        // Without a config (notification setup failed) the installer is launched
                        // directly.
                        if (config == null) {
                            try {
                                startActivity(_Intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(DownloadService.this, "安装失败", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            NotificationCompat.Builder builder = config.builder;
                            // Tapping the notification opens the installer; FLAG_IMMUTABLE is
                            // passed from API 23, the first level where it exists.
                            PendingIntent contentIntent = PendingIntent.getActivity(DownloadService.this, 0, _Intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
                            builder.setContentText("下载完成,请点击安装");
                            builder.setContentIntent(contentIntent);
                            notificationManager.notify(config.flags, builder.build());
                            Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                            assert vibrator != null;
                            vibrator.vibrate(250);
                            // The installer is also opened at once, after which the notification
                            // is removed.
                            startActivity(_Intent);
                            notificationManager.cancel(config.flags);
                            Toast.makeText(DownloadService.this, "下载完成", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FAILED:
                    try {
                        if (config != null) {
                            NotificationCompat.Builder builder = config.builder;
                            builder.setContentText("下载失败");
                            notificationManager.notify(config.flags, builder.build());
                            Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                            assert vibrator != null;
                            vibrator.vibrate(250);
                            Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            Log.d(logTag, "MyDownloadListener# onStateChanged()# fileInfo: " + fileInfo);
        }

        @Override
        public void onError2(DownloadFileInfo fileInfo, Exception e) {

            e.printStackTrace();

            if (e.getCause() == null) {
                Log.d(logTag, "onError()# Message: " + e.getMessage());
            } else {
                Log.d(logTag, "onError()# Message: " + e.getMessage() + "\n" + e.getCause().getMessage());
            }
            Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
            String key = fileInfo.url;
            NotificationConfig config = downloadTasks.get(key);
            if (config != null) {
                // An already recorded state is kept; fileInfo is stored only when nothing has been
                // recorded yet.
                if (config.callback == null) {
                    config.callback = fileInfo;
                }
                NotificationCompat.Builder builder = config.builder;
                builder.setContentText("下载失败");
                notificationManager.notify(config.flags, builder.build());
            }
            // Every listed type returns, and types not listed reach the end of the method anyway,
            // so these checks only decide whether the extra log line is written.
            if (e instanceof DownloadException) {
                int etype = ((DownloadException) e).errorType;

                // only error type 11 (network file I/O) gets an extra log line
                if (etype == 0) {
                    return;
                } else if (etype == 6) {
                    return;
                } else if (etype == 8) {
                    return;
                } else if (etype == 9) {
                    return;
                } else if (etype == 10) {
                    return;
                } else if (etype == 11) {
                    Log.d(logTag, "onError()# !!!!!! DownloadException.EXCEPTION_NETWORK_FILE_IO_EXCEPTION !!!!!! Message: " + e.getMessage());
                    return;
                }
            }
        }
    }
}
