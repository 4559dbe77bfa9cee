/*
 * A login screen for the Yz backend that maps fragment names to Yz-specific login and register
 * fragments. After login it runs a chain: user info is fetched and stored, the push token is sent,
 * and the screen then closes with RESULT_OK. Both getUserInfoV3 and getUserInfo enter this chain,
 * and only the two-argument success callback moves it forward.
 */
package com.rennolix.tjp.yunzhong.activity;

import android.os.Bundle;

import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.yunzhong.fragment.login.YzLoginForgetPasswordFragment;
import com.rennolix.tjp.yunzhong.fragment.login.YzLoginInvitationCodeFragment;
import com.rennolix.tjp.yunzhong.fragment.login.YzLoginMainFragment;
import com.rennolix.tjp.yunzhong.fragment.login.YzLoginPasswordFragment;
import com.rennolix.tjp.yunzhong.fragment.login.YzLoginSmsFragment;
import com.rennolix.tjp.yunzhong.fragment.register.YzRegisterMainFragment;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.user.YzUserModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

public class YzLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * An unknown name returns null, so the caller must handle a missing fragment. A null name
     * throws NullPointerException when the switch evaluates the string.
     */
    @Override
    public BaseFragment buildMenuFragment(String clickMenuFragmentName) {
        BaseFragment selectBaseFragment = null;
        switch (clickMenuFragmentName){
            case "LoginMainFragment":
                selectBaseFragment = new YzLoginMainFragment();
                break;
            case "LoginPasswordFragment":
                selectBaseFragment = new YzLoginPasswordFragment();
                break;
            case "LoginSmsFragment":
                selectBaseFragment = new YzLoginSmsFragment();
                break;
            case "LoginInvitationCodeFragment":
                selectBaseFragment = new YzLoginInvitationCodeFragment();
                break;
            case "LoginForgetPasswordFragment":
                selectBaseFragment = new YzLoginForgetPasswordFragment();
                break;
            case "RegisterMainFragment":
                selectBaseFragment = new YzRegisterMainFragment();
                break;
        }

        return selectBaseFragment;
    }

    @Override
    public void getUserInfo() {
        (YzUserUtils.getInstance(this)).getUserInfo(new YzHttpCallback() {

            @Override
            public void onSuccessCallback(String message) {

            }

            @Override
            public void onSuccessCallback(String message, YzBaseModel data) {
                // The JSON in data.data is parsed into a YzUserModel and saved through the
                // inherited yzSpImp. Only after this does the push-token step run, so the
                // one-argument success callback ends the chain without closing the screen.
                YzUserModel userModel = gson.fromJson(data.data, YzUserModel.class);
                yzSpImp.setUserModel(userModel);
                setXgPushToken();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onFailureCallback(int statusCode, String message) {
                // On failure only the message is shown, and the login screen stays open so the
                // user can retry.
                showToast(message);
            }

        });
    }

    /**
     * Sends the stored push token. The screen closes only from onComplete, while the success and
     * failure callbacks here do nothing.
     */
    public void setXgPushToken() {
        (YzUserUtils.getInstance(this)).setXgPushToken(
                spImp.getXgPushToken(),
                new YzHttpCallback() {

                    @Override
                    public void onSuccessCallback(String message) {

                    }

                    @Override
                    public void onSuccessCallback(String message, YzBaseModel data) {

                    }

                    @Override
                    public void onComplete() {
                        showToast("登录成功");
                        // RESULT_OK is set before finishing so that the launching screen receives
                        // it.
                        setResult(RESULT_OK);
                        finishActivity();
                    }

                    @Override
                    public void onAuthorizationFailureCallback() {

                    }

                    @Override
                    public void onFailureCallback(int statusCode, String message) {

                    }

                });
    }

    @Override
    public void getUserInfoV3() {
        // The V3 entry point reuses the same chain as getUserInfo.
        getUserInfo();
    }
}
