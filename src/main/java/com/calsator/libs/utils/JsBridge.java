package com.calsator.libs.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Landing-page bridge: the page calls window.qysBridge.adClick() and window.qysBridge.close(); the
 * listener hears them on the UI thread, together with the end of each page load.
 */
public class JsBridge {

    public interface JsBridgeListener {
        void onPageFinished();

        void onAdClicked();

        void onCloseRequested();
    }

    private final Activity activity;
    private JsBridgeListener listener;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public JsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "qysBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished();
                }
            }
        });
    }

    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void adClick() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCloseRequested();
                }
            }
        });
    }
}
