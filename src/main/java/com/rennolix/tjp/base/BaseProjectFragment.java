/*
 * Base fragment that, on creation, sets up a Gson instance and four preference stores for
 * subclasses, and offers status-bar colour and text-mode helpers built on StatusBarUtil. Its
 * account helpers all use the same order of checks: bynLogin first, then a non-zero login_channel
 * string resource, otherwise the Yz classes and store.
 */
package com.rennolix.tjp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.MainActivity;
import com.rennolix.tjp.activity.login.LoginActivity;
import com.rennolix.tjp.biyingniao.sp.v2.BynSpImp;
import com.rennolix.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.yunzhong.activity.YzLoginActivity;
import com.rennolix.tjp.yunzhong.activity.YzMainActivity;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

/**
 * Fragment的基类
 */
public abstract class BaseProjectFragment extends BaseFragment {

    protected Gson gson;
    protected SpImp spImp;
    protected BynSpImp bynSpImp;
    protected BynSpImpV3 bynSpImpV3;
    protected YzSpImp yzSpImp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fields are set before super.onCreate, so any code reached from the base class's
        // onCreate already sees them.
        gson = new Gson();
        spImp = SpImp.getInstance(getContext());
        bynSpImp = BynSpImp.getInstance(getContext());
        bynSpImpV3 = BynSpImpV3.getInstance(getContext());
        yzSpImp = YzSpImp.getInstance(getContext());
        super.onCreate(savedInstanceState);
    }

    public void setSysTranslucentTitleColor(int titleHeight, @Nullable View paddingTopView){
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), titleHeight, paddingTopView);
    }

    public void setSysTranslucentTitleColor(int titleHeight, @Nullable View paddingTopView, boolean lightMode){
        setSysTranslucentTitleColor(titleHeight, paddingTopView);
        setLightMode(lightMode);
    }

    /**
     * Sets the solid colour first, then applies the translucent layout, then the text mode.
     */
    public void setSysTranslucentTitleColor(int lightColor, int statusHeight,  @Nullable View titleHeightView, boolean lightMode){
        StatusBarUtil.setColorNoTranslucent(getActivity(), lightColor);

        setSysTranslucentTitleColor(statusHeight, titleHeightView);

        setLightMode(lightMode);
    }

    public void setLightMode(boolean lightMode){
        // true selects StatusBarUtil's light mode and false its dark mode. Both act on
        // getActivity(), which is null while the fragment is detached.
        if (lightMode){
            StatusBarUtil.setLightMode(getActivity());
        }else {
            //黑色字体
            StatusBarUtil.setDarkMode(getActivity());
        }
    }

    /**
     * 获取状态栏高度
     */
    protected int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. If it is missing the id is
        // 0, and getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }


    public void setSysTitleColor(int color, boolean lightMode){
        // color is a colour resource id. A negative value skips both the colour and the text mode.
        if (color < 0){
            return;
        }

        StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(color));

        if (lightMode){
            StatusBarUtil.setLightMode(getActivity());
        }else {
            StatusBarUtil.setDarkMode(getActivity());
        }
    }


    protected Class<?> geMainActivity(){
        // bynLogin is checked before the channel. After that a login_channel of "1" (any non-zero
        // number) gives MainActivity and "0" gives YzMainActivity; a non-numeric value makes
        // parseInt throw NumberFormatException.
        if (TjpUtils.bynLogin(getContext())){
            return MainActivity.class;
        }

        if (Integer.parseInt(getString(R.string.login_channel)) != 0){
            return MainActivity.class;
        }

        return YzMainActivity.class;
    }

    /**
     * Same decision order as geMainActivity, so the login screen matches the main screen's account
     * type.
     */
    protected Class<?> getLoginActivity(){
        if (TjpUtils.bynLogin(getContext())){
            return LoginActivity.class;
        }

        if (Integer.parseInt(getString(R.string.login_channel)) != 0){
            return LoginActivity.class;
        }

        return YzLoginActivity.class;
    }

    protected boolean isUserInfo(){
        // Looks only in the store the decision order picks, so a user saved in another store still
        // gives false.
        if (TjpUtils.bynLogin(getContext())){
            return BynSpImpV3.getInstance(getContext()).getUserModel() != null;
        }

        if (Integer.parseInt(getString(R.string.login_channel)) != 0){
            return SpImp.getInstance(getContext()).getUserModel() != null;
        }

        return YzSpImp.getInstance(getContext()).getUserModel() != null;
    }

    protected int getLoginUserId(){
        // Returns 0 when the chosen store has no user model.
        if (TjpUtils.bynLogin(getContext())){
            return BynSpImpV3.getInstance(getContext()).getUserModel() != null ?
                    BynSpImpV3.getInstance(getContext()).getUserModel().getId() : 0;
        }

        if (Integer.parseInt(getString(R.string.login_channel)) != 0){
            return SpImp.getInstance(getContext()).getUserModel() != null ?
                    SpImp.getInstance(getContext()).getUserModel().getId() : 0;
        }

        return YzSpImp.getInstance(getContext()).getUserModel() != null ?
                YzSpImp.getInstance(getContext()).getUserModel().getId() : 0;
    }
}
