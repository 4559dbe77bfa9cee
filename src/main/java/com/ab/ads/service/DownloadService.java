/*
 * Runs as a started Android service that takes a URL, package name and display name from each
 * start intent and picks one action. It launches the package if it is already installed, installs
 * an APK file that is already saved, or queues a new system download. Queued downloads are tracked
 * in a map from DownloadManager id to DownloadInfo. onDownloadComplete looks an id up in that map
 * and, on success, passes the saved name to installApk. Receivers registered in onCreate through
 * init are unregistered in onDestroy.
 */
package com.ab.ads.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.collection.LongSparseArray;
import androidx.core.content.FileProvider;

import com.ab.ads.entity.DownloadInfo;
import com.ab.ads.receiver.DownloadReceiver;
import com.ab.ads.receiver.installedReceiver;
import com.StringDecoder;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.LogUtils;
import com.bellalor.commonlib.utils.SdcardUtils;
import com.bellalor.commonlib.utils.ToastUtils;

import java.io.File;

public class DownloadService extends Service {
    public static final String EXTRA_URL = StringDecoder.decode(new byte[]{}, "");
    public static final String EXTRA_PACKAGE = StringDecoder.decode(new byte[]{}, "");
    public static final String EXTRA_NAME = StringDecoder.decode(new byte[]{}, "");
    private static final Uri baseUri = Uri.parse(StringDecoder.decode(new byte[]{}, ""));
    private DownloadManager downloadManager;
    /**
     * Keyed by the id that enqueue returns. An entry stays until its download succeeds with a
     * non-empty name or fails, and isDownloading scans it so the same URL is not queued twice.
     */
    private LongSparseArray<DownloadInfo> pendingDownloads;
    /**
     * Built with this service as its argument, so the receiver holds a reference back to it.
     * Registered in init and unregistered in onDestroy.
     */
    private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
    private BroadcastReceiver installReceiver = new installedReceiver();
    /**
     * Overwritten by each start intent, so these fields hold only the latest request; every queued
     * request is kept in pendingDownloads instead.
     */
    private String currentUrl;
    private String currentPackage;
    private String currentName;
    private String storageRoot;

    public DownloadService() {
        // Captured once at construction; concatenating with an empty string turns the File into
        // its path string.
        storageRoot = "" + Environment.getExternalStorageDirectory();
    }

    /**
     * Builds the folder that isApkDownloaded and installApk both look in, by joining the storage
     * root, the public downloads directory name and the SDK download folder name.
     */
    private String getDownloadDir() {
        return storageRoot + StringDecoder.decode(new byte[]{}, "") + Environment.DIRECTORY_DOWNLOADS
                + StringDecoder.decode(new byte[]{}, "") + ABConstants.DOWNLOAD_FILE_NAME;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
        LogUtils.e(StringDecoder.decode(new byte[]{}, ""), true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void init() {
        downloadManager = (DownloadManager) getSystemService(StringDecoder.decode(new byte[]{}, ""));
        // Creates the public Downloads directory if it is missing. The mkdir result is ignored, so
        // a directory that already exists is fine.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
        registerReceiver(downloadReceiver, new  IntentFilter(StringDecoder.decode(new byte[]{}, "")));
        registerReceiver(installReceiver, new  IntentFilter(StringDecoder.decode(new byte[]{}, "")));
        // init runs from onCreate, which comes before onStartCommand, so the map and download
        // manager exist before startDownload uses them.
        pendingDownloads = new LongSparseArray<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e(StringDecoder.decode(new byte[]{}, ""), true);
        // A null intent carries no request, so the service stops itself instead of downloading.
        if (null != intent) {
            currentUrl = intent.getStringExtra(EXTRA_URL);
            currentPackage = intent.getStringExtra(EXTRA_PACKAGE);
            currentName = intent.getStringExtra(EXTRA_NAME);
            startDownload(currentUrl, currentPackage, currentName);
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The checks run in a fixed order: an installed package is opened, then an existing APK file
     * is installed, and only after both fail is a download queued. An empty URL at that point does
     * nothing.
     */
    private void startDownload(String url, String packageName, String name) {
        if (isPackageInstalled(packageName)) {
            openApp(packageName);
        } else {
            if (isApkDownloaded(name)) {
                installApk(name, packageName);
            } else {
                if (!TextUtils.isEmpty(url)) {
                    if (!isDownloading(url)) {
                        DownloadInfo downloadInfo = new DownloadInfo();
                        downloadInfo.setUrl(url);
                        downloadInfo.setPackageName(packageName);
                        downloadInfo.setName(name);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        // The file is saved in the public Downloads directory under a name built
                        // from the SDK folder name and the display name. The request also shows a
                        // running notification and appears in the system downloads list.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                                ABConstants.DOWNLOAD_FILE_NAME + StringDecoder.decode(new byte[]{}, "") +
                                        name + StringDecoder.decode(new byte[]{}, ""));
                        request.setTitle(name);
                        request.setDescription(StringDecoder.decode(new byte[]{}, ""));
                        request.setShowRunningNotification(true);
                        request.setVisibleInDownloadsUi(true);
                        long downloadId = downloadManager.enqueue(request);
                        // Recording the id right after enqueue lets onDownloadComplete find the
                        // package and name for this download later.
                        pendingDownloads.append(downloadId, downloadInfo);
                        ToastUtils.getInstance().show(name + StringDecoder.decode(new byte[]{}, ""));
                    } else {
                        // A repeated request for a URL that is already queued only shows a toast.
                        // For example, two starts with the same URL queue one download.
                        ToastUtils.getInstance().show(name + StringDecoder.decode(new byte[]{}, ""));
                    }
                }
            }
        }
    }

    private boolean isDownloading(String url) {
        // Linear scan: with n queued entries, it compares up to n URLs.
        for (int i = 0; i < pendingDownloads.size(); i++) {
            long downloadId = pendingDownloads.keyAt(i);
            DownloadInfo downloadInfo = pendingDownloads.get(downloadId);
            if (downloadInfo.getUrl().equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回true不需要下载
     */
    public boolean isApkDownloaded(String name) {
        return SdcardUtils.fileExit(getDownloadDir() + StringDecoder.decode(new byte[]{}, "") + name
                + StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * 直接打开应用
     */
    public void openApp(String pkgName) {
        PackageManager pckMan = getPackageManager();
        try {
            PackageInfo packageinfo = pckMan.getPackageInfo(pkgName, 0);
            Intent resolveIntent = new Intent(StringDecoder.decode(new byte[]{}, ""), null);
            resolveIntent.addCategory(StringDecoder.decode(new byte[]{}, ""));
            resolveIntent.setPackage(packageinfo.packageName);
            // Only the first matching launcher activity is used. If nothing matches, next()
            // throws, and the catch below ends the call without launching anything.
            ResolveInfo resolveinfo = pckMan.queryIntentActivities(resolveIntent, 0).iterator().next();
            if (resolveinfo != null) {
                String className = resolveinfo.activityInfo.name;
                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
                // An activity started from a Service context must run in a new task, so this flag
                // is required.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName(pkgName, className));
                startActivity(intent);
            }
        } catch (Exception e) {
            // launch failures are ignored
        }
    }

    private boolean isPackageInstalled(String packageName) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void onDownloadComplete(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // Nothing happens when the query returns no row, for example when the id was already
        // removed from the download manager.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(StringDecoder.decode(new byte[]{}, "")));
            // Only ids still present in this service's map trigger an install. Ids the map does
            // not hold are ignored, even when they succeed.
            if (status == DownloadManager.STATUS_SUCCESSFUL && pendingDownloads.get(downloadId) != null) {
                String apkPath = pendingDownloads.get(downloadId).getName();
                // An empty name skips the install and keeps the entry in the map, but the toast
                // below still shows.
                if (!"".equals(apkPath)) {
                    installApk(apkPath, pendingDownloads.get(downloadId).getPackageName());
                    pendingDownloads.remove(downloadId);
                }
                ToastUtils.getInstance().show(apkPath + StringDecoder.decode(new byte[]{}, ""));
            } else if (status == DownloadManager.STATUS_FAILED) {
                downloadManager.remove(downloadId);
                pendingDownloads.remove(downloadId);
            }
        }
        // The cursor is closed on every status, including when no row was found.
        c.close();
    }

    private void installApk(String apkPath, String packageName) {
        LogUtils.e(StringDecoder.decode(new byte[]{}, ""), apkPath + StringDecoder.decode(new byte[]{}, "") +
                packageName, true);
        // From Android O, this app needs permission to request package installs. Without it, the
        // user is sent to the settings page and the method returns without installing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (!b) {
                openInstallPermissionSettings();
                return;
            }
        }
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String filePath = getDownloadDir() + StringDecoder.decode(new byte[]{}, "") + apkPath
                + StringDecoder.decode(new byte[]{}, "");
        File apkFile = new File(filePath);
        // From Android N, file URIs passed to another app are rejected, so the APK is shared
        // through a FileProvider content URI with read and write grants. The authority is this
        // package name plus a fixed suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName()
                    + StringDecoder.decode(new byte[]{}, ""), apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, ""));
        } else {
            // Before N, the URI is built directly from the file path string.
            String path3 = StringDecoder.decode(new byte[]{}, "") +
                    getDownloadDir() + StringDecoder.decode(new byte[]{}, "") + apkPath
                    + StringDecoder.decode(new byte[]{}, "");
            intent.setDataAndType(Uri.parse(path3), StringDecoder.decode(new byte[]{}, ""));
        }
        startActivity(intent);
    }

    private void unregisterReceivers() {
        // Exceptions are swallowed so onDestroy completes even if unregistering a receiver fails,
        // for example when it was never registered.
        try {
            if (downloadReceiver != null) {
                unregisterReceiver(downloadReceiver);
            }
            if (installReceiver != null) {
                unregisterReceiver(installReceiver);
            }
        } catch (Exception e) {

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallPermissionSettings() {
        // Targets the settings entry for this app's own package, so the user can grant install
        // permission to it.
        Uri selfPackageUri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + getPackageName());
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), selfPackageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers are unregistered on destroy so they stop delivering broadcasts to a service
        // that no longer exists.
        unregisterReceivers();
    }
}
