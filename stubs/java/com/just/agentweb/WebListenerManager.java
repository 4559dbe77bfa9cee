package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's listener contract: sets the WebView's download listener.
 */
public interface WebListenerManager {

    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
