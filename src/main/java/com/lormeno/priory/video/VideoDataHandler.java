/*
 * Relays video ad load results from any thread to an IFLYVideoListener on the main looper.
 */
package com.lormeno.priory.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lormeno.priory.config.AdError;
import com.lormeno.priory.conn.VideoDataRef;
import com.lormeno.priory.listener.IFLYVideoListener;

public class VideoDataHandler extends Handler {
    private IFLYVideoListener listener;

    public VideoDataHandler() {
        super(Looper.getMainLooper());
    }

    public void dispatch(int what, Object obj) {
        Message msg = obtainMessage(what, obj);
        sendMessage(msg);
    }

    public void setListener(IFLYVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no null check, setListener must run before any dispatched message is handled; code
        // 0 carries a VideoDataRef, code 1 an AdError.
        switch (msg.what) {
            case 0:
                listener.onAdLoaded((VideoDataRef) msg.obj);
                break;
            case 1:
                listener.onAdFailed((AdError) msg.obj);
                break;
        }
    }
}
