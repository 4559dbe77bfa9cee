package com.rennolix.tjp.yunzhong.fragment.login;

import com.rennolix.tjp.fragment.login.LoginPasswordFragment;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

public class YzLoginPasswordFragment extends LoginPasswordFragment {

    @Override
    protected void loginByPassword(String phone, String password) {
        YzUserUtils.getInstance(getContext()).loginByPassword(phone, password, new YzCallback() {
            @Override
            public void onData(String data) {
                activity.saveYzToken(data);
            }
        });
    }
}
