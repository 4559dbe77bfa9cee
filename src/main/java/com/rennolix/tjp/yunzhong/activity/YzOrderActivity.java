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
        YzMineUtils.getInstance(this).getOrders(channel, page, callback(requestSeq));
    }

    /**
     * An answer asked for before the latest channel switch or refresh is dropped.
     */
    protected YzHttpCallback callback(final int seq) {
        return new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String url, YzBaseModel model) {
                if (seq != requestSeq) {
                    return;
                }
                showOrders(model.data);
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                if (seq == requestSeq && page > 1) {
                    page--;
                }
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
}
