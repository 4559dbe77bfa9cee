package com.rennolix.tjp.activity.login;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;
import com.rennolix.tjp.biyingniao.model.user.v3.BynUserModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.user.v2.BynUserUtils;
import com.rennolix.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;
import com.rennolix.tjp.fragment.login.LoginForgetPasswordFragment;
import com.rennolix.tjp.fragment.login.LoginInvitationCodeFragment;
import com.rennolix.tjp.fragment.login.LoginMainFragment;
import com.rennolix.tjp.fragment.login.LoginPasswordFragment;
import com.rennolix.tjp.fragment.login.LoginSmsFragment;
import com.rennolix.tjp.fragment.login.RegisterMainFragment;

/**
 * Login host: shows the login fragments by name in R.id.mainView, the entry one first and each
 * later one on the back stack. A token from a fragment is stored, then the user is fetched, and
 * the screen closes with RESULT_OK.
 */
public class LoginActivity extends BaseProjectFragmentActivity {

    private FragmentManager fragmentManager;

    @Override
    public void setContentView() {
        setContentView(R.layout.login_activity);
    }

    @Override
    public void findViewById() {
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.mainView, buildMenuFragment("LoginMainFragment")).commit();
    }

    @Override
    public void setListener() {

    }

    /**
     * Names are matched exactly; any other name returns null.
     */
    public BaseFragment buildMenuFragment(String clickMenuFragmentName) {
        BaseFragment selectBaseFragment = null;
        switch (clickMenuFragmentName){
            case "LoginMainFragment":
                selectBaseFragment = new LoginMainFragment();
                break;
            case "LoginPasswordFragment":
                selectBaseFragment = new LoginPasswordFragment();
                break;
            case "LoginSmsFragment":
                selectBaseFragment = new LoginSmsFragment();
                break;
            case "LoginInvitationCodeFragment":
                selectBaseFragment = new LoginInvitationCodeFragment();
                break;
            case "LoginForgetPasswordFragment":
                selectBaseFragment = new LoginForgetPasswordFragment();
                break;
            case "RegisterMainFragment":
                selectBaseFragment = new RegisterMainFragment();
                break;
        }
        return selectBaseFragment;
    }

    private void switchFragment(String name, Bundle bundle) {
        BaseFragment fragment = buildMenuFragment(name);
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.mainView, fragment).addToBackStack(name).commit();
    }

    public void switchLoginSmsFragment() {
        switchFragment("LoginSmsFragment", null);
    }

    public void switchLoginPasswordFragment() {
        switchFragment("LoginPasswordFragment", null);
    }

    public void switchRegisterMainFragment() {
        switchFragment("RegisterMainFragment", null);
    }

    public void switchLoginForgetPasswordFragment() {
        switchFragment("LoginForgetPasswordFragment", null);
    }

    /**
     * The register step hands its phone, code and password on under "0", "1" and "2".
     */
    public void switchLoginInvitationCodeFragment(String phone, String code, String password) {
        Bundle bundle = new Bundle();
        bundle.putString("0", phone);
        bundle.putString("1", code);
        bundle.putString("2", password);
        switchFragment("LoginInvitationCodeFragment", bundle);
    }

    /**
     * data is the login answer {"token": "..."}.
     */
    public void saveBynToken(String data) {
        bynSpImpV3.setToken(getToken(data));
        getUserInfoV3();
    }

    public void saveYzToken(String data) {
        yzSpImp.setToken(getToken(data));
        getUserInfo();
    }

    private String getToken(String data) {
        return gson.fromJson(data, JsonObject.class).get("token").getAsString();
    }

    /**
     * The v3 user is stored, then the v2 one (it carries the phone).
     */
    public void getUserInfoV3() {
        BynUserUtilsV3.getInstance(this).getUserInfo(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {
                bynSpImpV3.setUserModel(gson.fromJson(model.data, BynUserModelV3.class));
                getUserInfo();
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

            }
        });
    }

    public void getUserInfo() {
        BynUserUtils.getInstance(this).getUserInfo(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {
                bynSpImp.setUserModel(gson.fromJson(model.data, BynUserModel.class));
                setXgPushToken();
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

            }
        });
    }

    /**
     * The screen closes with RESULT_OK once the push token request ends, whatever its answer.
     */
    public void setXgPushToken() {
        BynUserUtilsV3.getInstance(this).setXgPushToken(spImp.getXgPushToken(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {

            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                showToast("登录成功");
                setResult(RESULT_OK);
                finishActivity();
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
