package cn.jiguang.junion.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.junion.ui.UIBaseActivity;
import cn.jiguang.junion.uibase.ui.widget.VideoEnabledWebChromeClient;
import cn.jiguang.junion.uibase.ui.widget.VideoEnabledWebView;

/**
 * A web page in the SDK: a title bar and a web view whose scripts reach the SDK through JsBridge
 * under the name JGBridge; a page's full-screen video covers the page.
 */
public class WebActivity extends UIBaseActivity implements JsBridge.HostActivityProvider {

    public static final String JS_NAME = "JGBridge";

    private VideoEnabledWebView webView;

    public static void start(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        final TextView titleView = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setText(getIntent().getStringExtra("title"));
        page.addView(titleView);
        webView = new VideoEnabledWebView(this);
        page.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(page);
        FrameLayout videoLayer = new FrameLayout(this);
        videoLayer.setVisibility(FrameLayout.GONE);
        root.addView(videoLayer);
        setContentView(root);

        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (TextUtils.isEmpty(titleView.getText())) {
                    titleView.setText(view.getTitle());
                }
            }
        });
        webView.setWebChromeClient(new VideoEnabledWebChromeClient(videoLayer));
        webView.addJavascriptInterface(new JsBridge(this, webView), JS_NAME);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
