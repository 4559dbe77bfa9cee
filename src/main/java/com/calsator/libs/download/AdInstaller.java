package com.calsator.libs.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.calsator.libs.QYSdk;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.executor.TaskExecutor;
import com.calsator.libs.net.SdkInitializer;
import com.calsator.libs.report.ReportEvent2;
import com.calsator.libs.utils.DebugLog;
import com.calsator.libs.utils.FileUtils;
import com.calsator.libs.utils.Md5Utils;
import com.calsator.libs.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad's APK into the SDK's download folder and hands it to the system installer,
 * reporting download start, download success and install start through the model's reporter.
 */
public class AdInstaller {

    private static final AdInstaller INSTANCE = new AdInstaller();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdInstaller getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void install(final AdvertModel model) {
        if (model == null || StringUtils.isInvalid(model.url) || QYSdk.getAppContext() == null) {
            return;
        }
        final ReportEvent2 event = model.reportEvent;
        if (event != null) {
            event.onDownloadStart(model.reportBean);
        }
        final String name = (StringUtils.isInvalid(model.appPackageName) ? Md5Utils.md5(model.url) : model.appPackageName) + ".apk";
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final File file = new File(FileUtils.getDownloadPath(), name);
                boolean done = download(model.url, file);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!done) {
                            DebugLog.logError("download failed: " + model.url);
                            return;
                        }
                        model.appDownPath = file.getPath();
                        if (event != null) {
                            event.onDownloadSuccess(model.reportBean);
                            event.onInstallStart(model.reportBean);
                        }
                        startInstall(QYSdk.getAppContext(), file);
                    }
                });
            }
        });
    }

    private boolean download(String url, File file) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(SdkInitializer.route(url)).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void startInstall(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".qys.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
