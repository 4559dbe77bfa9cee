package com.rennolix.tjp.yunzhong.utils.order;

import android.content.Context;

import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

/**
 * The payment of the mall's orders.
 */
public class YzOrderUtils extends YzBaseApiUtils {

    private static YzOrderUtils instance;

    private YzOrderUtils(Context context) {
        super(context);
    }

    public static YzOrderUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new YzOrderUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers the WxPayParaModel of the user's order.
     */
    public void orderPayByWx(int userId, String orderPayId, YzHttpCallback callback) {
        getDataTask("/api/order/pay/wx", form("user_id", String.valueOf(userId), "order_pay_id", orderPayId), callback);
    }
}
