package com.bellalor.modulebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bellalor.commonlib.utils.LogUtils;

/**
 * 网络变化: logs the connection the ad requests now go over.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        LogUtils.d("NetworkConnectChangedReceiver", info != null && info.isConnected() ? info.getTypeName() : "none", true);
    }
}
