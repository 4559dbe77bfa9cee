package com.ab.ads.landing;

import android.content.Context;
import android.content.Intent;

/**
 * 落地页分享: offers the page's title and address to the system share sheet.
 */
public class WebViewUtils {

    public static void share(android.webkit.WebView webView) {
        share(webView.getContext(), webView.getTitle(), webView.getUrl());
    }

    public static void share(com.tencent.smtt.sdk.WebView webView) {
        share(webView.getContext(), webView.getTitle(), webView.getUrl());
    }

    private static void share(Context context, String title, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, url);
        context.startActivity(Intent.createChooser(send, title));
    }
}
