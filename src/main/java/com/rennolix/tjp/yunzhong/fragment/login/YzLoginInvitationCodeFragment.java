package com.rennolix.tjp.yunzhong.fragment.login;

import com.rennolix.tjp.fragment.login.LoginInvitationCodeFragment;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

/**
 * The Yz server checks the invitation code first and names the inviter.
 */
public class YzLoginInvitationCodeFragment extends LoginInvitationCodeFragment {

    @Override
    protected void register(final String phone, final String code, final String password, final String invitationCode) {
        YzUserUtils.getInstance(getContext()).checkInvitationCode(invitationCode, new YzCallback() {
            @Override
            public void onData(String data) {
                showToast("邀请人：" + gson.fromJson(data, YzUserModel.class).getName());
                YzUserUtils.getInstance(getContext()).register(phone, code, password, invitationCode, new YzCallback() {
                    @Override
                    public void onData(String data) {
                        activity.saveYzToken(data);
                    }
                });
            }
        });
    }
}
