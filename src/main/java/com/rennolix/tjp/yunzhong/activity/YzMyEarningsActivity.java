package com.rennolix.tjp.yunzhong.activity;

import com.rennolix.tjp.activity.MyEarningsActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

/**
 * The Yz user's earnings figures.
 */
public class YzMyEarningsActivity extends MyEarningsActivity {

    @Override
    protected void getEarnings() {
        YzUserUtils.getInstance(this).getUserInfo(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String url, YzBaseModel model) {
                YzUserModel user = gson.fromJson(model.data, YzUserModel.class);
                showEarnings(user.getBalance_amount(), user.getToday_pre_amount(), user.getThis_month_pre_amount(),
                        user.getLast_month_pre_amount(), user.getLast_month_settle_amount());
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
        });
    }
}
