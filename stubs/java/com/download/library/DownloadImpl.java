package com.download.library;

import android.content.Context;

/**
 * Stand-in for the Downloader library (AgentWeb's file downloader; not served by any registry):
 * hands out requests. Nothing is downloaded.
 */
public class DownloadImpl {

    private static DownloadImpl instance;

    private DownloadImpl() {
    }

    public static synchronized DownloadImpl getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadImpl();
        }
        return instance;
    }

    public static ResourceRequest with(Context context) {
        return new ResourceRequest(context);
    }
}
