package com.rennolix.tjp.fragment.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;

/**
 * Sets a new password with an SMS code, then goes back to the password login.
 */
public class LoginForgetPasswordFragment extends LoginBaseFragment {

    private EditText codeEt;
    private EditText passwordEt;
    private Button sureBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.login_code_password_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        phoneEt = view.findViewById(R.id.phoneEt);
        codeEt = view.findViewById(R.id.codeEt);
        sendCodeBtn = view.findViewById(R.id.sendCodeBtn);
        passwordEt = view.findViewById(R.id.passwordEt);
        sureBtn = view.findViewById(R.id.sureBtn);
    }

    @Override
    public void setFragmentListener() {
        super.setFragmentListener();
        setTitleView("忘记密码");
        initSendCode(3);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput(getInput(phoneEt), getInput(codeEt), getInput(passwordEt))) {
                    showSweetDialogLoading("提交中...");
                    resetPassword(getInput(phoneEt), getInput(codeEt), getInput(passwordEt));
                }
            }
        });
    }

    protected void resetPassword(String phone, String code, String password) {
        BynUserUtilsV3.getInstance(getContext()).resetPassword(phone, code, password, new BynCallback() {
            @Override
            public void onData(String data) {
                passwordReset();
            }
        });
    }

    protected void passwordReset() {
        showToast("密码已重置，请重新登录");
        activity.getSupportFragmentManager().popBackStack();
    }
}
