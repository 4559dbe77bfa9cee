package com.rennolix.tjp.yunzhong.utils.decoration;

import android.content.Context;

import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

/**
 * The decoration of the home page: answers its JSON, {"datas": [{component_key, remote_data}]}.
 */
public class YzDecorationUtils extends YzBaseApiUtils {

    private static YzDecorationUtils instance;

    private YzDecorationUtils(Context context) {
        super(context);
    }

    public static YzDecorationUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new YzDecorationUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void getDecorate(YzHttpCallback callback) {
        getDataTask("/api/decoration", form(), callback);
    }
}
