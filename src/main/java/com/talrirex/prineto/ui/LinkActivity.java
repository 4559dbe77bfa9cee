package com.talrirex.prineto.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5 landing page of an ad. from: 1 开屏, 2 插屏, 3 激励视频/Banner/信息流.
 */
public class LinkActivity extends Activity {

    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_URL = "url";

    private WebView mWebView;

    public static void launcherActivity(Activity activity, int from, String url) {
        Intent intent = new Intent(activity, LinkActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
