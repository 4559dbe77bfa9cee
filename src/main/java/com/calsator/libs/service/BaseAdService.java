package com.calsator.libs.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.download.AdInstaller;
import com.calsator.libs.flashad.DownloadCallback;
import com.calsator.libs.flashad.FlashDownloadHelper;
import com.calsator.libs.report.AdReporter;
import com.calsator.libs.ui.activity.WebAdActivity;
import com.calsator.libs.ui.dialog.DialogActivity;
import com.calsator.libs.utils.AdPreloader;
import com.calsator.libs.utils.NetworkUtils2;
import com.calsator.libs.utils.PackageUtils;
import com.calsator.libs.utils.StringUtils;

/**
 * Carries out an ad click away from the ad's screen: deeplink first (reported as success or
 * failure), then an APK link (launch when installed, download on wifi, else ask first; a link that
 * needs resolving is resolved), then the landing page or the ad's HTML.
 */
public abstract class BaseAdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void dispatch(AdvertModel model) {
        FlashBean bean = model.reportBean instanceof FlashBean ? (FlashBean) model.reportBean : null;
        AdReporter reporter = model.reportEvent instanceof AdReporter ? (AdReporter) model.reportEvent : null;
        if (bean != null && !StringUtils.isInvalid(bean.deepLink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.deepLink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
                if (reporter != null) reporter.reportDeeplinkSuccess(bean);
                stopSelf();
                return;
            }
            if (reporter != null) reporter.reportDeeplinkFail(bean);
        }
        if (FlashDownloadHelper.isDownloadable(bean)) {
            resolveAndDownload(bean, reporter);
            return;
        }
        if (!StringUtils.isInvalid(model.url) && model.url.endsWith(".apk")) {
            download(model);
        } else if (bean != null && !StringUtils.isInvalid(bean.ldp)) {
            openPage(model, bean.ldp, 0);
        } else if (bean != null && !StringUtils.isInvalid(bean.htmStr)) {
            openPage(model, bean.htmStr, 1);
        }
        stopSelf();
    }

    private void resolveAndDownload(final FlashBean bean, final AdReporter reporter) {
        FlashDownloadHelper.requestFlashDownloadUrl(bean, false, new DownloadCallback() {
            @Override
            public void onSuccess(String dstLink, String clickId, String packageName) {
                download(FlashDownloadHelper.prepareFlashDownload(bean, dstLink, clickId, packageName)
                        .getAiScanAdModel(reporter));
                stopSelf();
            }

            @Override
            public void onFailure() {
                stopSelf();
            }
        });
    }

    private void download(AdvertModel model) {
        if (PackageUtils.isPackageInstalled(this, model.appPackageName)) {
            AdPreloader.of(this).launchApp(model.appPackageName);
        } else if (NetworkUtils2.isWifiConnected(this)) {
            AdInstaller.getInstance().install(model);
        } else {
            Intent intent = new Intent(this, DialogActivity.class);
            intent.putExtra("bean", model);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void openPage(AdvertModel model, String content, int type) {
        Intent intent = new Intent(this, WebAdActivity.class);
        intent.putExtra("webUrl", content);
        intent.putExtra("bean", model);
        intent.putExtra("type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
