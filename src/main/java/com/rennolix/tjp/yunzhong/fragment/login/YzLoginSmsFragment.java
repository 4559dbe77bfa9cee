package com.rennolix.tjp.yunzhong.fragment.login;

import com.rennolix.tjp.fragment.login.LoginSmsFragment;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

public class YzLoginSmsFragment extends LoginSmsFragment {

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
    protected void loginBySms(String phone, String code) {
        YzUserUtils.getInstance(getContext()).loginBySms(phone, code, new YzCallback() {
            @Override
            public void onData(String data) {
                activity.saveYzToken(data);
            }
        });
    }
}
