package com.talrirex.prineto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.talrirex.prineto.ad.model.ad.FullModel;
import com.talrirex.prineto.http.BaseHttps;
import com.talrirex.prineto.http.HttpsManager;
import com.talrirex.prineto.manager.DevicesManager;
import com.talrirex.prineto.manager.UploadAdManager;
import com.talrirex.prineto.ui.LinkActivity;

import java.io.File;

/**
 * App checks, launch, APK install, and the click action of the banner, feed and reward video ads.
 */
public class CommonUtils {

    public static boolean checkAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void intentApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Hands the downloaded APK to the system installer through BirdsFileProvider (files/birds).
     */
    public static void installSoft(Activity activity, String path) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".birds.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * Does what a click on the ad means, as the splash and interstitial do: actionType 1 opens the
     * app or downloads and installs it, 2 to 4 open the deeplink or else the H5 page.
     */
    public static void openAd(Activity activity, FullModel.DataModel ad, int from) {
        int width = DevicesManager.getInstance().screenWidth;
        int height = DevicesManager.getInstance().screenHeight;
        UploadAdManager upload = UploadAdManager.getInstance();
        switch (ad.actionType) {
            case 1:
                if (checkAppInstalled(activity, ad.downloadApps.appPackName)) {
                    intentApp(activity, ad.downloadApps.appPackName);
                    upload.openApp(width, height, ad.type, ad.uuid, ad.countdownTime);
                    break;
                }
                Toast.makeText(activity, "正在下载" + ad.downloadApps.appName, Toast.LENGTH_SHORT).show();
                upload.downloadStart(width, height, ad.type, ad.uuid, ad.countdownTime);
                HttpsManager.getInstance().download(ad.deepLink, System.currentTimeMillis() + ".apk", new BaseHttps.OnDownloadListener() {
                    @Override
                    public void onSuccess(String path) {
                        installSoft(activity, path);
                        upload.downloadDone(width, height, ad.type, ad.uuid, ad.countdownTime);
                        upload.installStart(width, height, ad.type, ad.uuid, ad.countdownTime);
                    }

                    @Override
                    public void onFail(String error) {
                        L.i("下载失败：" + error);
                        upload.downloadError(width, height, ad.type, ad.uuid, ad.countdownTime);
                    }
                });
                break;
            case 2:
            case 3:
            case 4:
                if (!TextUtils.isEmpty(ad.deepLink)) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.deepLink)));
                        upload.deeplinkSuccess(width, height, ad.type, ad.uuid, ad.countdownTime);
                        break;
                    } catch (Exception e) {
                        upload.deeplinkFail(width, height, ad.type, ad.uuid, ad.countdownTime);
                    }
                }
                if (!TextUtils.isEmpty(ad.h5Url)) {
                    LinkActivity.launcherActivity(activity, from, ad.h5Url);
                }
                break;
            default:
                break;
        }
    }
}
