package com.rennolix.tjp.yunzhong.activity;

import com.rennolix.tjp.activity.MyPosterActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

/**
 * The Yz user's invite poster.
 */
public class YzMyPosterActivity extends MyPosterActivity {

    @Override
    protected void getRecommendCode() {
        YzUserUtils.getInstance(this).getUserInfo(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String url, YzBaseModel model) {
                showPoster(gson.fromJson(model.data, YzUserModel.class).getRecommend_code());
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
