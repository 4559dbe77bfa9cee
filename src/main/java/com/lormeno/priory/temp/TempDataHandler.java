/*
 * Relays temp ad load results to a TempDataListener on the main thread: dispatch posts from any
 * thread, and handleMessage routes by code.
 */
package com.lormeno.priory.temp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lormeno.priory.config.AdError;
import com.lormeno.priory.conn.TempDataRef;
import com.lormeno.priory.listener.TempDataListener;
import com.lormeno.priory.utils.LogUtil;

public class TempDataHandler extends Handler {
    private TempDataListener listener;

    public TempDataHandler() {
        super(Looper.getMainLooper());
    }

    public void dispatch(int what, Object obj) {
        Message msg = obtainMessage(what, obj);
        sendMessage(msg);
    }

    public void setListener(TempDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages handled before setListener are logged and dropped.
        if(listener == null) {
            LogUtil.warn("IFLY_AD_SDK", "temp listener is null");
            return;
        }
        // Code 0 needs a TempDataRef and code 1 an AdError, or the cast fails; other codes are
        // ignored.
        switch (msg.what) {
            case 0:
                listener.onAdLoaded((TempDataRef) msg.obj);
                break;
            case 1:
                listener.onAdFailed((AdError) msg.obj);
                break;
        }
    }
}
