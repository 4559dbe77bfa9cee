package com.rennolix.tjp.fragment.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;

/**
 * Phone and SMS code login.
 */
public class LoginSmsFragment extends LoginBaseFragment {

    private EditText codeEt;
    private Button loginBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.login_sms_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        phoneEt = view.findViewById(R.id.phoneEt);
        codeEt = view.findViewById(R.id.codeEt);
        sendCodeBtn = view.findViewById(R.id.sendCodeBtn);
        loginBtn = view.findViewById(R.id.loginBtn);
    }

    @Override
    public void setFragmentListener() {
        super.setFragmentListener();
        setTitleView("验证码登录");
        initSendCode(1);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput(getInput(phoneEt), getInput(codeEt), null)) {
                    showSweetDialogLoading("登录中...");
                    loginBySms(getInput(phoneEt), getInput(codeEt));
                }
            }
        });
    }

    protected void loginBySms(String phone, String code) {
        BynUserUtilsV3.getInstance(getContext()).loginBySms(phone, code, new BynCallback() {
            @Override
            public void onData(String data) {
                activity.saveBynToken(data);
            }
        });
    }
}
