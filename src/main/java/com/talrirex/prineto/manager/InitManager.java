package com.talrirex.prineto.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.talrirex.prineto.ad.BaseConstants;
import com.talrirex.prineto.ad.ErrorCode;
import com.talrirex.prineto.http.HttpsManager;
import com.talrirex.prineto.http.listener.OnHttpListener;
import com.talrirex.prineto.sdk.listener.OnInitListener;
import com.talrirex.prineto.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the app with the ad server. A reply with code 200 sets APP_ID, the placement, log
 * and event switches the server sends, and IS_INIT; any other code is handed to onInitFail.
 */
public class InitManager {

    private static volatile InitManager mInstance;
    private Context mContext;

    private InitManager() {
    }

    public static InitManager getInstance() {
        if (mInstance == null) {
            synchronized (InitManager.class) {
                if (mInstance == null) {
                    mInstance = new InitManager();
                }
            }
        }
        return mInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void init(Context context, String appId, OnInitListener onInitListener) {
        mContext = context.getApplicationContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DevicesManager.getInstance().screenWidth = metrics.widthPixels;
        DevicesManager.getInstance().screenHeight = metrics.heightPixels;
        HttpsManager.getInstance().init(appId, context.getPackageName(), new OnHttpListener() {
            @Override
            public void onSuccess(String result) {
                L.i("初始化：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code != ErrorCode.OK) {
                        fail(new ErrorMessage(code, jsonObject.optString("message")));
                        return;
                    }
                    JSONObject data = jsonObject.getJSONObject("data");
                    BaseConstants.OPEN_FULL = data.optBoolean("openFull", true);
                    BaseConstants.OPEN_INTERSTITIAL = data.optBoolean("openInterstitial", true);
                    BaseConstants.OPEN_BANNER = data.optBoolean("openBanner", true);
                    BaseConstants.OPEN_FEED = data.optBoolean("openFeed", true);
                    BaseConstants.OPEN_REWARD_VIDEO = data.optBoolean("openRewardVideo", true);
                    BaseConstants.OPEN_LOG = data.optBoolean("openLog", true);
                    BaseConstants.OPEN_EVENT = data.optBoolean("openEvent", true);
                    BaseConstants.APP_ID = appId;
                    BaseConstants.IS_INIT = true;
                    if (onInitListener != null) {
                        onInitListener.onInitSuccess();
                    }
                } catch (JSONException e) {
                    fail(new ErrorMessage(ErrorCode.ERROR_JSON_ERROR, e.toString()));
                }
            }

            @Override
            public void onFail(ErrorMessage errorMessage) {
                fail(errorMessage);
            }

            private void fail(ErrorMessage errorMessage) {
                L.e("初始化失败：" + errorMessage);
                if (onInitListener != null) {
                    onInitListener.onInitFail(errorMessage);
                }
            }
        });
    }
}
