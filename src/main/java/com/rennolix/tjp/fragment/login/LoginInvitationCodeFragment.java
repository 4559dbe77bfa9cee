package com.rennolix.tjp.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;

/**
 * Last register step: the invitation code, then the account is made and logged in. Arguments
 * "0" phone, "1" SMS code, "2" password come from the first step.
 */
public class LoginInvitationCodeFragment extends LoginBaseFragment {

    private EditText invitationCodeEt;
    private Button registerBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.login_invitation_code_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        invitationCodeEt = view.findViewById(R.id.invitationCodeEt);
        registerBtn = view.findViewById(R.id.registerBtn);
    }

    @Override
    public void setFragmentListener() {
        super.setFragmentListener();
        setTitleView("填写邀请码");
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String invitationCode = getInput(invitationCodeEt);
                if (TextUtils.isEmpty(invitationCode)) {
                    showToast("请输入邀请码");
                    return;
                }
                showSweetDialogLoading("注册中...");
                register(getArguments().getString("0"), getArguments().getString("1"), getArguments().getString("2"), invitationCode);
            }
        });
    }

    protected void register(String phone, String code, String password, String invitationCode) {
        BynUserUtilsV3.getInstance(getContext()).register(phone, code, password, invitationCode, new BynCallback() {
            @Override
            public void onData(String data) {
                activity.saveBynToken(data);
            }
        });
    }
}
