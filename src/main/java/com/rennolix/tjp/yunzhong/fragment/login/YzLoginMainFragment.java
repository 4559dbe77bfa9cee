package com.rennolix.tjp.yunzhong.fragment.login;

import com.rennolix.tjp.fragment.login.LoginMainFragment;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

/**
 * The entry login screen with the WeChat code sent to the Yz server.
 */
public class YzLoginMainFragment extends LoginMainFragment {

    @Override
    protected void wxLogin(String code) {
        showSweetDialogLoading("登录中...");
        YzUserUtils.getInstance(getContext()).loginByWx(code, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, YzBaseModel model) {
                activity.saveYzToken(model.data);
            }

            @Override
            public void onSuccessCallback(String msg) {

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
                dismissSweetAlertLoadingDialog();
            }
        });
    }
}
