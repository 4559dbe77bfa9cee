package com.rennolix.tjp.fragment.menu;

import android.os.Bundle;
import android.view.View;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseMenuFragment;

import cn.jiguang.junion.ui.category.ChannelFragment;
import cn.jiguang.junion.ui.little.JGLittleVideoFragment;
import cn.jiguang.junion.ui.little.LittlePageConfig;

/**
 * A video tab: the video SDK's own screen, its little-video feed for shortVideoTab, else its
 * channel tabs and feeds.
 */
public class VideoMenuFragment extends BaseMenuFragment {

    @Override
    public int setFragmentContentView() {
        return R.layout.video_menu_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {

    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        if (getChildFragmentManager().findFragmentById(R.id.mainView) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.mainView, "shortVideoTab".equals(menuType)
                    ? JGLittleVideoFragment.newInstance(LittlePageConfig.DefaultConfig()) : new ChannelFragment()).commit();
        }
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
