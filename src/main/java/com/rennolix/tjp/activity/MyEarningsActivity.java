package com.rennolix.tjp.activity;

import android.view.View;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.user.v2.BynUserModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;

/**
 * The user's earnings figures from the user info: balance, today's and this month's estimates,
 * last month's estimate and settlement.
 */
public class MyEarningsActivity extends BaseProjectFragmentActivity {

    private TextView balanceTv;
    private TextView todayTv;
    private TextView thisMonthTv;
    private TextView lastMonthTv;
    private TextView lastMonthSettleTv;

    @Override
    public void setContentView() {
        setContentView(R.layout.my_earnings_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("我的收益");
        setSysTitleColor(R.color.white, true);
        balanceTv = findViewById(R.id.balanceTv);
        todayTv = findViewById(R.id.todayTv);
        thisMonthTv = findViewById(R.id.thisMonthTv);
        lastMonthTv = findViewById(R.id.lastMonthTv);
        lastMonthSettleTv = findViewById(R.id.lastMonthSettleTv);
        getEarnings();
    }

    protected void getEarnings() {
        BynUserUtilsV3.getInstance(this).getUserInfo(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String url, BynBaseModel model) {
                BynUserModel user = gson.fromJson(model.data, BynUserModel.class);
                showEarnings(user.getBalance_amount(), user.getToday_pre_amount(), user.getThis_month_pre_amount(),
                        user.getLast_month_pre_amount(), user.getLast_month_settle_amount());
            }

            @Override
            public void onSuccessCallback(String data) {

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

    protected void showEarnings(String balance, String today, String thisMonth, String lastMonth, String lastMonthSettle) {
        balanceTv.setText(balance);
        todayTv.setText(today);
        thisMonthTv.setText(thisMonth);
        lastMonthTv.setText(lastMonth);
        lastMonthSettleTv.setText(lastMonthSettle);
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
