package com.rennolix.tjp.receiver;

import android.content.Context;

import com.rennolix.tjp.sp.SpImp;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushRegisterResult;

/**
 * Push registration's result: the token is kept, and the login screens send it to the server.
 */
public class XGPushReceiver extends XGPushBaseReceiver {

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
        if (errorCode == 0) {
            SpImp.getInstance(context).setXgPushToken(result.getToken());
        }
    }
}
