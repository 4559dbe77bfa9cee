package com.rennolix.tjp.biyingniao.utils.order.v3;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The logged-in user's orders.
 */
public class BynOrderUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynOrderUtilsV3 instance;

    private BynOrderUtilsV3(Context context) {
        super(context);
    }

    public static BynOrderUtilsV3 getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynOrderUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * channel is the index in yz_order_channel, 0 for all; answers {"data": [OrderModel]}.
     */
    public void getOrderList(int channel, int page, BynHttpCallback callback) {
        getDataTask("/api/v3/order/list", form("channel", String.valueOf(channel), "page", String.valueOf(page)), callback);
    }
}
