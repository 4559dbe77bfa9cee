/*
 * Shows the first login screen, which sends the user on to the SMS-code, password or registration
 * screens through the hosting LoginActivity, or starts a WeChat authorization request.
 * onFragmentCreate runs first and stores the activity cast and the WeChat API object that the
 * click handlers use. The WeChat flow only sends the request here. The result is picked up later
 * in onResume, which reads a code from WxSpImp, calls init on that store and passes the code to
 * wxLogin.
 */
package com.rennolix.tjp.fragment.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.sp.v2.BynSpImp;
import com.rennolix.tjp.wxapi.sp.WxSpImp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginMainFragment extends BaseProjectFragment implements View.OnClickListener {

    private TextView tips2,tips3;
    private CheckBox checkBox;
    private LinearLayout msmCodeBtn,pwdBtn,weChatBtn,registerBtn;
    protected LoginActivity activity;
    private IWXAPI api;

    @Override
    public void onFragmentCreate() {
        bynSpImp = BynSpImp.getInstance(getContext());
        // The cast assumes the host is LoginActivity, and onClick uses it to switch screens; any
        // other host throws ClassCastException here.
        activity = (LoginActivity)getActivity();
        // Uses the app id from resources; the false argument is the SDK's signature-check flag.
        api = WXAPIFactory.createWXAPI(getContext(), getResources().getString(R.string.wx_app_id),false);
    }

    @Override
    public void findFragmentViewById(View view,Bundle savedInstanceState) {
        tips2 = (TextView)view.findViewById(R.id.tips2);
        tips3 = (TextView)view.findViewById(R.id.tips3);
        checkBox = (CheckBox)view.findViewById(R.id.checkBox);
        msmCodeBtn = (LinearLayout) view.findViewById(R.id.msmCodeBtn);
        pwdBtn = (LinearLayout)view.findViewById(R.id.pwdBtn);
        weChatBtn = (LinearLayout)view.findViewById(R.id.weChatBtn);
        registerBtn = (LinearLayout)view.findViewById(R.id.registerBtn);
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.login_main_fragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setFragmentListener() {
        setLeft1Btn(R.drawable.icon_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon ends the whole login activity instead of going back one fragment.
                finishActivity();
            }
        });
        msmCodeBtn.setOnClickListener(this);
        pwdBtn.setOnClickListener(this);
        weChatBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onFragmentActivityCreated() {
        tips2.setText("欢迎使用"+getResources().getString(R.string.app_name));
        tips3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the agreement text flips the checkbox, so the text works as a bigger
                // touch area for the consent that weChatLogin checks.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    @Override
    public void onClick(View v) {
        // Only the four buttons registered in setFragmentListener arrive here; any other id does
        // nothing.
        switch (v.getId()){
            case R.id.msmCodeBtn:
                activity.switchLoginSmsFragment();
                break;
            case R.id.pwdBtn:
                activity.switchLoginPasswordFragment();
                break;
            case R.id.weChatBtn:
                weChatLogin();
                break;
            case R.id.registerBtn:
                activity.switchRegisterMainFragment();
                break;
        }
    }


    /**
     * 微信登录
     */
    protected void weChatLogin() {
        // An empty wx_app_id resource means WeChat login is not set up, so only a toast is shown
        // and no request is sent.
        if (TextUtils.isEmpty(getResources().getString(R.string.wx_app_id))){
            showToast("暂未开通此功能");
            return;
        }
        // The user must have ticked the agreement before any authorization request goes out.
        if (!checkBox.isChecked()){
            showToast("请先阅读并同意协议");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile; state is returned unchanged in
        // the authorization response.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        // This only starts the authorization; the resulting code is read later, in onResume.
        api.sendReq(req);
    }

    protected void wxLogin(String code) {

    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, including the return from the WeChat app; TextUtils.isEmpty
        // treats both null and "" as no pending code.
        String code = WxSpImp.getInstance(getContext()).getCode();
        if (!TextUtils.isEmpty(code)){
            WxSpImp.getInstance(getContext()).init();
            wxLogin(code);
        }
    }
}
