package com.download.library;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Downloader library's request builder: keeps what it is given; enqueue
 * downloads nothing and reports that to the listener as a failed result.
 */
public class ResourceRequest {

    private final Context context;
    private final Map<String, String> headers = new HashMap<>();
    private String url;
    private boolean quickProgress;
    private boolean enableIndicator;
    private boolean autoOpenIgnoreMD5;
    private int retry;
    private long blockMaxTime;

    ResourceRequest(Context context) {
        this.context = context;
    }

    public ResourceRequest url(String url) {
        this.url = url;
        return this;
    }

    public ResourceRequest quickProgress() {
        quickProgress = true;
        return this;
    }

    public ResourceRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public ResourceRequest setEnableIndicator(boolean enableIndicator) {
        this.enableIndicator = enableIndicator;
        return this;
    }

    public ResourceRequest autoOpenIgnoreMD5() {
        autoOpenIgnoreMD5 = true;
        return this;
    }

    public ResourceRequest setRetry(int retry) {
        this.retry = retry;
        return this;
    }

    public ResourceRequest setBlockMaxTime(long blockMaxTime) {
        this.blockMaxTime = blockMaxTime;
        return this;
    }

    public void enqueue(DownloadListenerAdapter listener) {
        if (listener != null) {
            listener.onResult(new UnsupportedOperationException("downloads are not rebuilt"), null, url, null);
        }
    }
}
