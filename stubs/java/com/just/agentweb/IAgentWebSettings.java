package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's settings contract: applies the page settings to the WebView.
 */
public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);
}
