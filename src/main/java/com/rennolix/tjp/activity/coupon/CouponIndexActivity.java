package com.rennolix.tjp.activity.coupon;

import android.view.View;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.fragment.coupon.CouponIndexFragment;

/**
 * The coupon home: CouponIndexFragment under a title bar.
 */
public class CouponIndexActivity extends BaseProjectFragmentActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.title_main_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("卡券中心");
        setSysTitleColor(R.color.white, true);
        if (getSupportFragmentManager().findFragmentById(R.id.mainView) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mainView, new CouponIndexFragment()).commit();
        }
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
