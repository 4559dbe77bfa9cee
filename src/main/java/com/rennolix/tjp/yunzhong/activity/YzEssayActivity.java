package com.rennolix.tjp.yunzhong.activity;

import android.view.View;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.fragment.menu.CollegeFragment;

/**
 * The guide: the college's essays (CollegeFragment) under a title bar.
 */
public class YzEssayActivity extends BaseProjectFragmentActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.title_main_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("新手指引");
        setSysTitleColor(R.color.white, true);
        getSupportFragmentManager().beginTransaction().add(R.id.mainView, new CollegeFragment()).commit();
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
