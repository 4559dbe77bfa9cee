/*
 * Shows the user's paged list of coupon orders, with pull-to-refresh and load-more. initOrders
 * restarts at page 1 and bumps a generation counter; getOrders requests the current page; initView
 * parses the JSON reply and either replaces the adapter's list or appends to it, depending on the
 * page. The generation counter, page and adapter are shared between these steps, so replies that
 * arrive after a newer refresh are dropped. Tapping an order sends it as JSON to
 * CouponUseInfoActivity, and its order number can be copied.
 */
package com.rennolix.tjp.activity.coupon;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.coupon.CouponOrderAdapter;
import com.rennolix.tjp.adapter.goods.ListDividerItemHeaderDecoration;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponUseDataModelV3;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponUseModelV3;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.coupon.YzCouponUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡券订单
 */
public class CouponOrderActivity extends BaseProjectFragmentActivity {
    /**
     * 1-based page number of the last page requested; load-more raises it before the request and a
     * failed load lowers it again.
     */
    protected int page = 1;
    /**
     * Incremented on every reset to page 1; each request captures it so replies from an older
     * round can be detected and ignored.
     */
    private int refreshGeneration;

    /**
     * Gson target type for the reply's data string, used by initBynCouponOrders.
     */
    private Type type = new TypeToken<BynCouponUseDataModelV3>() {}.getType();
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private CouponOrderAdapter couponOrderAdapter;
    /**
     * Items from the latest reply only, not the whole list shown.
     */
    private List<BynCouponUseModelV3> orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests the first page once base setup has returned, without the loading dialog; the
        // reply fills the list later through initView.
        initOrders(false);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_order_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("卡券订单");
        setSysTitleColor(R.color.white,true);

        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        recyclerView = findViewById(R.id.recyclerView);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration(this));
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

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resets to page 1 and starts a new generation, so any load-more still in flight
                // is discarded when it returns.
                initOrders(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request; on failure the callback lowers it again,
                // e.g. 3 fails and goes back to 2, so the next load-more asks for 3 again.
                page++;
                getOrders();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    /**
     * The flag only controls whether the loading dialog is shown; the reset happens either way.
     */
    protected void initOrders(boolean is) {
        if (is) {
            showSweetDialogLoading("加载中...");
        }

        refreshGeneration++;
        page = 1;
        getOrders();
    }

    private void getOrders() {
        // Snapshot of the generation for this request. Example: a load-more for page 3 is pending
        // when the user refreshes; the generation goes 1 to 2 and page becomes 1, so the page-3
        // reply (generation 1) is neither shown nor allowed to change page.
        final int requestGeneration = refreshGeneration;
        YzCouponUtils.getInstance(this)
                .getCouponOrderList(page, new YzHttpCallback() {
                    @Override
                    public void onSuccessCallback(String msg, YzBaseModel models) {
                        if (requestGeneration != refreshGeneration) {
                            return;
                        }
                        initView(models.data);
                    }

                    @Override
                    public void onSuccessCallback(String msg) {

                    }

                    @Override
                    public void onFailureCallback(int code, String msg) {
                        // Only a failed load-more in the current generation undoes its page++;
                        // page 1 is never lowered below 1.
                        if (requestGeneration == refreshGeneration && page > 1) {
                            page--;
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onAuthorizationFailureCallback() {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on success and failure alike, so a dialog opened by
                        // initOrders(true) is closed either way.
                        dismissSweetAlertLoadingDialog();
                    }
                });
    }

    protected List<BynCouponUseModelV3> initBynCouponOrders(String str) {
        BynCouponUseDataModelV3 models = gson.fromJson(str, type);
        // A missing data array becomes an empty list, so callers can call size() and iterate
        // without null checks.
        return models.getData() == null ? new ArrayList<>() : models.getData();
    }


    private void initView(String str) {
        orders = initBynCouponOrders(str);

        // An empty later page only shows a toast and leaves the list unchanged; an empty first
        // page falls through and clears the list.
        if (orders.size() == 0 && page > 1) {
            showToast("暂无数据");
            return;
        }

        // The first reply creates the adapter; after that, page 1 replaces the items and later
        // pages are appended one by one.
        if (couponOrderAdapter == null) {
            couponOrderAdapter = new CouponOrderAdapter(this, orders, callback);
            recyclerView.setAdapter(couponOrderAdapter);
        } else {
            if (page > 1) {
                for (BynCouponUseModelV3 g : orders) {
                    couponOrderAdapter.addItem(g);
                }
            } else {
                couponOrderAdapter.setModels(orders);
            }

            couponOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Built when the activity object is constructed, so it already exists when initView first
     * creates the adapter.
     */
    private CouponOrderAdapter.ConnectCallback callback = new CouponOrderAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCouponUseModelV3 model) {
            String json = gson.toJson(model);
            // The detail screen reads this JSON back from its "0" intent extra.
            jumpActivity(CouponUseInfoActivity.class, false, "0", json);
        }

        @Override
        public void itemCopyOrderSnCallback(int position, String orderSn) {
            // The toast appears only when the copy helper reports success.
            if (BynUtils.copyRecommend(CouponOrderActivity.this, orderSn)) {
                showToast("复制成功");
            }
        }
    };

}
