/*
 * Displays an ad landing page in a WebView. By default it loads the "webUrl" extra as an address;
 * when "type" is 1 it renders that extra as inline HTML. A touch that lifts near where it went
 * down counts as a tap. Once the page's JsBridge has signalled an ad click, taps and closes are
 * reported through the model's VideoReporter when "is_finish" is true, or otherwise as a PlayEvent
 * on EventBus. APK downloads go through openAd, which launches or installs the app, or shows
 * DialogActivity when offline.
 */
package com.calsator.libs.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.calsator.libs.R;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.download.AdInstaller;
import com.calsator.libs.event.PlayEvent;
import com.calsator.libs.report.AdvertEventHelper;
import com.calsator.libs.report.VideoReporter;
import com.calsator.libs.ui.dialog.DialogActivity;
import com.calsator.libs.utils.AdPreloader;
import com.calsator.libs.utils.JsBridge;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.NetworkUtils;
import com.calsator.libs.utils.PackageUtils;

import org.greenrobot.eventbus.EventBus;

public class WebAdActivity extends Activity implements View.OnClickListener, JsBridge.JsBridgeListener {
    private String tag = getClass().getSimpleName();
    private WebView webView;
    float touchDownX;
    float touchDownY;
    /**
     * Largest distance in pixels between touch down and touch up that still counts as a tap.
     */
    int clickSlop = 20;
    private String url;
    private int webType;
    private AdvertModel advertModel;
    private boolean clicked = false;
    private boolean finishOnClose;
    private Context context;
    private AdPreloader adHelper;

    private void parseIntent() {
        Intent intent = getIntent();
        url = intent.getStringExtra("webUrl");
        advertModel = (AdvertModel) intent.getSerializableExtra("bean");
        webType = intent.getIntExtra("type", 0);
        finishOnClose = intent.getBooleanExtra("is_finish", false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        webView = findViewById(R.id.web_view);
        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float upY = event.getY();
                        // Comparing squared distances avoids a square root. For example, down at
                        // (100,100) and up at (112,116) gives 144+256=400, which equals 20
                        // squared, so it still counts as a tap.
                        if (Math.pow(upX - touchDownX, 2) + Math.pow(upY - touchDownY, 2) <= Math.pow(clickSlop, 2)) {
                            reportClick();
                        }
                }
                // Returning false lets the WebView handle every touch as usual.
                return false;
            }
        });
    }

    private void reportClick() {
        // Taps are reported only after the bridge has called onAdClicked.
        if (clicked) {
            // When finishOnClose is true, the tap is reported through the model's reporter, but
            // only if the bean and reporter have the video types. Otherwise a PlayEvent marked
            // closed is posted.
            if (finishOnClose) {
                if (advertModel != null && advertModel.reportBean instanceof VideoBean
                        && advertModel.reportEvent instanceof VideoReporter) {
                    ((VideoReporter) advertModel.reportEvent).reportLandingPageClick(((VideoBean) advertModel.reportBean));
                }
            } else {
                PlayEvent playEvent = new PlayEvent();
                playEvent.setClosed(true);
                EventBus.getDefault().post(playEvent);
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void loadContent() {
        // The bridge and download handler are attached before loading, so they are in place for
        // the page's first content.
        JsBridge jsBridge = new JsBridge(this, webView);
        jsBridge.setListener(this);
        webView.setDownloadListener(new DownloadHandler());
        if (webType == 1) {
            // With type 1, the "webUrl" extra is treated as HTML markup rather than an address.
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Uses the same channel choice as reportClick, but reports a landing page close or posts a
     * PlayEvent marked back-closed.
     */
    private void reportClose() {
        if (finishOnClose) {
            if (advertModel != null&&advertModel.reportBean instanceof VideoBean
                    && advertModel.reportEvent instanceof VideoReporter) {
                ((VideoReporter) advertModel.reportEvent).reportLandingPageClose(((VideoBean) advertModel.reportBean));
            }
        } else {
            PlayEvent playEvent = new PlayEvent();
            playEvent.setBackClosed(true);
            EventBus.getDefault().post(playEvent);
        }

    }

    @Override
    public void onPageFinished() {
    }

    @Override
    public void onAdClicked() {
        clicked = true;
    }

    @Override
    public void onCloseRequested() {
        finish();
    }

    @Override
    public void onBackPressed() {
        reportClose();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button steps back through WebView history when it can. Otherwise it finishes
        // like the close button, though only the close button reports the close first.
        if (id == R.id.back_tv) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        } else if (id == R.id.close_btn) {
            reportClose();
        } else {
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qys_dynamic_webview);
        context = this;
        parseIntent();
        adHelper = AdPreloader.of(context);
        Logger.logError(tag, "PluginWebAdActivity onCreate url = " + url);
        initViews();
        loadContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.webView.removeAllViews();
        this.webView.clearCache(true);
        this.webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back steps through WebView history and consumes the key; only when no history
        // is left does the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        this.webView.removeAllViews();
        System.gc();
        super.onLowMemory();
    }

    private class DownloadHandler implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Intent intent;
            // A download counts as an APK when its MIME type is the package archive type or its
            // URL ends in ".apk".
            if ("application/vnd.android.package-archive".equals(mimetype)
                    || url != null && url.endsWith(".apk")) {
                // With a model present, the APK URL replaces the model's url and openAd takes
                // over; the page then closes without starting a viewer.
                if (advertModel != null) {
                    advertModel.url = url;
                    openAd();
                    finish();
                    return;
                }
                // Without a model, APKs are handled like other files and handed to whatever
                // activity views the URI.
                Uri uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
            } else {
                Uri uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
            startActivity(intent);
        }
    }

    private void openAd() {
        if (this.advertModel == null) {
            return;
        }
        // If the target app is already installed, a click event is sent and the app is launched
        // instead of being downloaded.
        if (PackageUtils.isPackageInstalled(context, this.advertModel.appPackageName)) {
            AdvertEventHelper.sendClickEvent(advertModel);
            adHelper.launchApp(advertModel.appPackageName);
            return;
        }
        // When offline, DialogActivity is shown with the model, and its second button starts the
        // install; the intent carries FLAG_ACTIVITY_NEW_TASK.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, DialogActivity.class);
            intent.putExtra("bean", advertModel);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return;
        } else {
            AdInstaller.getInstance().install(advertModel);
        }
    }
}
