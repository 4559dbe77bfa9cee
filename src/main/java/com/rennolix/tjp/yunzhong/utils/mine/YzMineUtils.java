package com.rennolix.tjp.yunzhong.utils.mine;

import android.content.Context;

import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

/**
 * The Mine screens of the logged-in user: orders, promote orders, withdrawals, fans and messages.
 * The lists answer {"data": [...]}, page from 1.
 */
public class YzMineUtils extends YzBaseApiUtils {

    private static YzMineUtils instance;

    private YzMineUtils(Context context) {
        super(context);
    }

    public static YzMineUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new YzMineUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * channel is the index in yz_order_channel, 0 for all.
     */
    public void getOrders(int channel, int page, YzHttpCallback callback) {
        getDataTask("/api/mine/orders", form("channel", String.valueOf(channel), "page", String.valueOf(page)), callback);
    }

    /**
     * The orders of the users the user invited; channel is the index in yz_promote_order_channel.
     */
    public void getPromoteOrders(int channel, int page, YzHttpCallback callback) {
        getDataTask("/api/mine/promote_orders", form("channel", String.valueOf(channel), "page", String.valueOf(page)), callback);
    }

    /**
     * Asks to withdraw the amount (yuan) from the balance; answers {"balance_amount": ...}.
     */
    public void withdrawal(String amount, YzHttpCallback callback) {
        getDataTask("/api/mine/withdrawal", form("amount", amount), callback);
    }

    public void getFans(int page, YzHttpCallback callback) {
        getDataTask("/api/mine/fans", form("page", String.valueOf(page)), callback);
    }

    public void getMessages(int page, YzHttpCallback callback) {
        getDataTask("/api/mine/messages", form("page", String.valueOf(page)), callback);
    }
}
