package com.rennolix.tjp.yunzhong.fragment.login;

import com.rennolix.tjp.fragment.login.LoginForgetPasswordFragment;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

public class YzLoginForgetPasswordFragment extends LoginForgetPasswordFragment {

    @Override
    protected void sendSmsCode(String phone, int type) {
        YzUserUtils.getInstance(getContext()).sendSmsCode(phone, type, new YzCallback() {
            @Override
            public void onData(String data) {
                smsCodeSent();
            }
        });
    }

    @Override
    protected void resetPassword(String phone, String code, String password) {
        YzUserUtils.getInstance(getContext()).resetPassword(phone, code, password, new YzCallback() {
            @Override
            public void onData(String data) {
                passwordReset();
            }
        });
    }
}
