package com.ab.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bellalor.commonlib.utils.LogUtils;

/**
 * 应用安装完成: logs the package that a download installed.
 */
public class installedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("installedReceiver", String.valueOf(intent.getData()), true);
    }
}
