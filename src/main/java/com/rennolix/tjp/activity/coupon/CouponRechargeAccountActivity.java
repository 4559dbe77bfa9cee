package com.rennolix.tjp.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

/**
 * Asks for the account a direct-recharge coupon goes to; answers RESULT_OK with it under "0".
 */
public class CouponRechargeAccountActivity extends BaseProjectFragmentActivity {

    private EditText accountEt;

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_recharge_account_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("充值账户");
        setSysTitleColor(R.color.white, true);
        accountEt = findViewById(R.id.accountEt);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        findViewById(R.id.sureBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("0", accountEt.getText().toString().trim()));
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
