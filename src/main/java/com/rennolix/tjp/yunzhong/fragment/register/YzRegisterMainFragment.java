package com.rennolix.tjp.yunzhong.fragment.register;

import com.rennolix.tjp.fragment.login.RegisterMainFragment;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

public class YzRegisterMainFragment extends RegisterMainFragment {

    @Override
    protected void sendSmsCode(String phone, int type) {
        YzUserUtils.getInstance(getContext()).sendSmsCode(phone, type, new YzCallback() {
            @Override
            public void onData(String data) {
                smsCodeSent();
            }
        });
    }
}
