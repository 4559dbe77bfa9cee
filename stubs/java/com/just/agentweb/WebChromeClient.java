package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebChromeClient: the platform android.webkit.WebChromeClient.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
