package com.rennolix.tjp.fragment.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;

/**
 * Phone and password login, with the way to the forgotten-password step.
 */
public class LoginPasswordFragment extends LoginBaseFragment {

    private EditText passwordEt;
    private TextView forgetBtn;
    private Button loginBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.login_password_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        phoneEt = view.findViewById(R.id.phoneEt);
        passwordEt = view.findViewById(R.id.passwordEt);
        forgetBtn = view.findViewById(R.id.forgetBtn);
        loginBtn = view.findViewById(R.id.loginBtn);
    }

    @Override
    public void setFragmentListener() {
        super.setFragmentListener();
        setTitleView("密码登录");
        forgetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.switchLoginForgetPasswordFragment();
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput(getInput(phoneEt), null, getInput(passwordEt))) {
                    showSweetDialogLoading("登录中...");
                    loginByPassword(getInput(phoneEt), getInput(passwordEt));
                }
            }
        });
    }

    protected void loginByPassword(String phone, String password) {
        BynUserUtilsV3.getInstance(getContext()).loginByPassword(phone, password, new BynCallback() {
            @Override
            public void onData(String data) {
                activity.saveBynToken(data);
            }
        });
    }
}
