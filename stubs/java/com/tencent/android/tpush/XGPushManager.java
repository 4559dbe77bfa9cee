package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Tencent push SDK's manager (a device push service; not served by any
 * registry): registration gives the app a token of its own, kept for the install, and hands it to
 * the app's XGPushBaseReceiver as a broadcast; no push ever arrives.
 */
public class XGPushManager {

    public static void registerPush(Context context) {
        SharedPreferences sp = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_REGISTER_RESULT)
                .setPackage(context.getPackageName()).putExtra("errorCode", 0).putExtra("token", token));
    }
}
