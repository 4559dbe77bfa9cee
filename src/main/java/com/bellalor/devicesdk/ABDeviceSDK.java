package com.bellalor.devicesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bellalor.devicesdk.helpers.interfaces.GetOAIDListener;

/**
 * 设备标识 SDK. The OAID comes from the phone maker's identifier service, which a device here
 * does not have (a plain stand-in for it): the callback gets an empty OAID.
 */
public class ABDeviceSDK {
    private static final ABDeviceSDK INSTANCE = new ABDeviceSDK();
    private Context context;

    public static ABDeviceSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void getOAIDAsync(final GetOAIDListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOAIDCallback("");
            }
        });
    }
}
