package com.rennolix.tjp.fragment.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;

/**
 * What the login steps share: the host, the back button, the SMS code button with its 60 s
 * countdown, the input checks and the callbacks that hand the answer's data on.
 */
public abstract class LoginBaseFragment extends BaseProjectFragment {

    protected LoginActivity activity;
    protected EditText phoneEt;
    protected TextView sendCodeBtn;
    private CountDownTimer countDownTimer;

    @Override
    public void onFragmentCreate() {
        activity = (LoginActivity) getActivity();
    }

    @Override
    public void setFragmentListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    /**
     * A null argument is not checked.
     */
    protected boolean checkInput(String phone, String code, String password) {
        if (phone != null && phone.length() != 11) {
            showToast("请输入正确的手机号");
            return false;
        }
        if (code != null && TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return false;
        }
        if (password != null && password.length() < 6) {
            showToast("请输入6位以上的密码");
            return false;
        }
        return true;
    }

    protected String getInput(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * type: 1 login, 2 register, 3 forgotten password.
     */
    protected void initSendCode(final int type) {
        sendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput(getInput(phoneEt), null, null)) {
                    showSweetDialogLoading("发送中...");
                    sendSmsCode(getInput(phoneEt), type);
                }
            }
        });
    }

    protected void sendSmsCode(String phone, int type) {
        BynUserUtilsV3.getInstance(getContext()).sendSmsCode(phone, type, new BynCallback() {
            @Override
            public void onData(String data) {
                smsCodeSent();
            }
        });
    }

    protected void smsCodeSent() {
        showToast("验证码已发送");
        sendCodeBtn.setEnabled(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeBtn.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sendCodeBtn.setEnabled(true);
                sendCodeBtn.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * A failure shows the server's message; the loading dialog closes at the end either way.
     */
    public abstract class BynCallback implements BynHttpCallback {
        public abstract void onData(String data);

        @Override
        public void onSuccessCallback(String msg, BynBaseModel model) {
            onData(model.data);
        }

        @Override
        public void onSuccessCallback(String msg) {

        }

        @Override
        public void onFailureCallback(int code, String msg) {
            showToast(msg);
        }

        @Override
        public void onAuthorizationFailureCallback() {

        }

        @Override
        public void onComplete() {
            dismissSweetAlertLoadingDialog();
        }
    }

    public abstract class YzCallback implements YzHttpCallback {
        public abstract void onData(String data);

        @Override
        public void onSuccessCallback(String msg, YzBaseModel model) {
            onData(model.data);
        }

        @Override
        public void onSuccessCallback(String msg) {

        }

        @Override
        public void onFailureCallback(int code, String msg) {
            showToast(msg);
        }

        @Override
        public void onAuthorizationFailureCallback() {

        }

        @Override
        public void onComplete() {
            dismissSweetAlertLoadingDialog();
        }
    }
}
