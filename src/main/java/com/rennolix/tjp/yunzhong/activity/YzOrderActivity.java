package com.rennolix.tjp.yunzhong.activity;

import com.rennolix.tjp.activity.order.OrderActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.mine.YzMineUtils;

/**
 * The orders of the Yz user, by channel.
 */
public class YzOrderActivity extends OrderActivity {

    @Override
    protected void getOrders(int channel) {
        YzMineUtils.getInstance(this).getOrders(channel, page, callback);
    }

    protected YzHttpCallback callback = new YzHttpCallback() {
        @Override
        public void onSuccessCallback(String url, YzBaseModel model) {
            showOrders(model.data);
        }

        @Override
        public void onSuccessCallback(String data) {

        }

        @Override
        public void onFailureCallback(int code, String msg) {
            showToast(msg);
        }

        @Override
        public void onAuthorizationFailureCallback() {

        }

        @Override
        public void onComplete() {

        }
    };
}
