package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's page layout contract: the layout put into the parent and its WebView.
 */
public interface IWebLayout {

    ViewGroup getLayout();

    WebView getWebView();
}
