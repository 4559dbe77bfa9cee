package com.ij.ad.data;

import androidx.core.app.NotificationCompat;

import app.download.DownloadFileInfo;
import app.download.DownloadTask;

/**
 * What DownloadService keeps per url: the notification's builder and id (flags), the download
 * (style) and the file info its listener last reported (callback).
 */
public class NotificationConfig {

    public NotificationCompat.Builder builder;
    public int flags;
    public DownloadTask style;
    public DownloadFileInfo callback;

    public NotificationConfig(NotificationCompat.Builder builder, int flags, DownloadTask style) {
        this.builder = builder;
        this.flags = flags;
        this.style = style;
    }
}
