/*
 * Shows the goods name of one coupon order and lists its coupons; tapping a coupon copies its
 * code. The order comes as JSON in the "0" intent extra and is parsed as YzCouponUseModel. If the
 * extra is empty, only an error toast is shown. If there is no coupon info or coupon list, only
 * the goods name is filled in.
 */
package com.rennolix.tjp.activity.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponsModelV3;
import com.rennolix.tjp.yunzhong.adapter.coupon.YzCouponUseAdapter;
import com.rennolix.tjp.yunzhong.model.coupon.YzCouponUseModel;

import java.lang.reflect.Type;

/**
 * 卡券使用页面
 */
public class CouponUseInfoActivity extends BaseProjectFragmentActivity {
    private String json;
    private Type type = new TypeToken<YzCouponUseModel>(){}.getType();
    private YzCouponUseModel yzCouponUseModel;

    private TextView goodsName;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView because that method parses this string.
        json = getIntent().getStringExtra("0");
        initView();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_use_info_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("卡券信息");
        setSysTitleColor(R.color.white,true);
    
        goodsName = findViewById(R.id.goodsName);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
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
    protected boolean isTitleView() {
        return true;
    }

    /**
     * Needs goodsName and recyclerView already bound by findViewById.
     */
    private void initView() {
        if (TextUtils.isEmpty(json)) {
            showToast("数据错误，请联系客服。");
            return;
        }

        yzCouponUseModel = gson.fromJson(json,type);
        goodsName.setText(yzCouponUseModel.getGoods_name());
        // Either missing level stops here after the name is set, so the list stays empty without
        // failing.
        if (yzCouponUseModel.getCoupon_info() == null) {
            return;
        }
        if (yzCouponUseModel.getCoupon_info().getCoupons() == null) {
            return;
        }

        YzCouponUseAdapter yzCouponUseAdapter = new YzCouponUseAdapter(this,yzCouponUseModel.getCoupon_info().getCoupons(),callback);
        // The layout manager is set only here, so a screen with no coupons never gets one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(yzCouponUseAdapter);
    }

    public YzCouponUseAdapter.ConnectCallback callback = new YzCouponUseAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String couponSn) {
            // The adapter passes the coupon code; the toast appears only if the copy helper
            // reports success.
            if (BynUtils.copyRecommend(CouponUseInfoActivity.this,couponSn)) {
                showToast("复制成功");
            }
        }

        // Calls with a full coupon model are ignored on this screen.
        @Override
        public void itemCallback(int position, BynCouponsModelV3 couponsModelV3) {

        }
    };
}
