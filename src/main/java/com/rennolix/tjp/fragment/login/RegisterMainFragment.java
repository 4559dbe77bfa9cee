package com.rennolix.tjp.fragment.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennolix.tjp.R;

/**
 * First register step: phone, SMS code and password, then the invitation code step.
 */
public class RegisterMainFragment extends LoginBaseFragment {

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
        setTitleView("注册");
        sureBtn.setText("下一步");
        initSendCode(2);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput(getInput(phoneEt), getInput(codeEt), getInput(passwordEt))) {
                    activity.switchLoginInvitationCodeFragment(getInput(phoneEt), getInput(codeEt), getInput(passwordEt));
                }
            }
        });
    }
}
