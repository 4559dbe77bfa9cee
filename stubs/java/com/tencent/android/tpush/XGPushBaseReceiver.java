package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Tencent push SDK's receiver base: the app declares a subclass in its manifest
 * for ACTION_REGISTER_RESULT, and gets the registration's result.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTER_RESULT = "com.tencent.android.tpush.REGISTER_RESULT";

    @Override
    public void onReceive(Context context, Intent intent) {
        onRegisterResult(context, intent.getIntExtra("errorCode", -1), new XGPushRegisterResult(intent.getStringExtra("token")));
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);
}
