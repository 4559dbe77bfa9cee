/*
 * Forwards a matching completion broadcast to the DownloadService given at construction. It passes
 * the download id from the intent extra, or 0 when the extra is absent.
 */
package com.ab.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.DownloadStrings;
import com.ab.ads.service.DownloadService;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Held for the receiver's lifetime, so every matching broadcast goes to this same service.
     */
    private DownloadService downloadService;

    public DownloadReceiver(DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadStrings.decode(new byte[]{}, ""))) {
            downloadService.onDownloadComplete(intent.getLongExtra(DownloadStrings.decode(new byte[]{}, ""), 0));
        }
    }
}
