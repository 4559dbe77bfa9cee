/*
 * Shows a paged list of one brand's coupons and opens the detail screen for a tapped one. onCreate
 * reads the title, brand id and icon from the intent and loads page 1. Pull-to-refresh restarts at
 * page 1, while load-more increments page and fetches the next page. Each request in getCoupons
 * records the page and a refresh generation counter. Responses from before a newer reload are
 * ignored, and a failed load-more can roll page back. initView either creates the adapter, appends
 * to it or replaces its items.
 */
package com.rennolix.tjp.activity.coupon;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.coupon.CouponListAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponDataModelV3;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.coupon.v3.BynCouponUtilsV3;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListActivity extends BaseProjectFragmentActivity {
    private String title;
    private int brandId;                                //卡券品牌id
    private String brandIcon;                           //卡券品牌图标

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;

    private CouponListAdapter couponListAdapter;
    private List<BynCouponModelV3> bynCouponModels;
    private BynCouponDataModelV3 bynCouponDataModelV3;
    /**
     * One-based page number of the most recent request.
     */
    protected int page = 1;
    /**
     * Incremented on each full reload; responses carrying an older value are ignored.
     */
    private int refreshGeneration;
    private Type type = new TypeToken<BynCouponDataModelV3>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("0");
        brandId = getIntent().getIntExtra("1", 0);
        brandIcon = getIntent().getStringExtra("2");
        super.onCreate(savedInstanceState);
        // Called after super.onCreate because it uses twinklingRefreshLayout, which findViewById
        // assigns.
        initCoupons(false);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.coupon_list_activity);
    }

    @Override
    public void findViewById() {
        //设置标题栏颜色与状态栏统一色
        setSysTitleColor(R.color.white, true);
        //设置标题：参数（String title）
        setTitleView(title);
        twinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(header);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void setListener() {
        //返回按钮监听
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        //上下拉监听器
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down reloads from page 1 without the loading dialog.
                initCoupons(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // page moves forward before the request; onFailureCallback may move it back.
                page++;
                getCoupons();
                refreshLayout.finishLoadmore();
            }
        });
    }

    protected void initCoupons(boolean isShow) {
        if (isShow) {
            showSweetDialogLoading("加载中...");
        }

        // Load-more is switched back on for every reload, since an empty page switches it off in
        // initView.
        twinklingRefreshLayout.setEnableLoadmore(true);

        // Incrementing first marks every request still in flight as stale.
        refreshGeneration++;
        page = 1;
        getCoupons();
    }

    private void getCoupons() {
        // Page and generation are copied now, so the callback can compare them with the fields'
        // values when the response arrives.
        final int requestPage = page;
        final int requestGeneration = refreshGeneration;
        BynCouponUtilsV3.getInstance(this).getCouponList(page, brandId, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String data, BynBaseModel model) {
                // A response from before the latest reload is dropped, so an old page cannot
                // overwrite or extend the new list.
                if (requestGeneration != refreshGeneration) {
                    return;
                }
                initView(model.data);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // A failed load-more is rolled back only if no reload or later load-more happened
                // meanwhile. For example, page 3 fails while page is still 3, so page returns to 2
                // and the next load-more asks for 3 again. A page 1 failure leaves page at 1.
                if (requestGeneration == refreshGeneration && requestPage > 1 && requestPage == page) {
                    page--;
                }
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onSuccessCallback(String data) {

            }
        });
    }

    private void initView(String data) {
        bynCouponDataModelV3 = gson.fromJson(data, type);
        // A null data list is treated as an empty page.
        if (bynCouponDataModelV3.getData() == null) {
            bynCouponModels = new ArrayList<>();
        } else {
            bynCouponModels = bynCouponDataModelV3.getData();
        }

        // Any empty page, page 1 included, shows a toast and turns off load-more; the adapter
        // keeps the items it already has.
        if (bynCouponModels.size() == 0) {
            showToast("暂无数据");
            twinklingRefreshLayout.setEnableLoadmore(false);
            return;
        }

        if (couponListAdapter == null) {
            couponListAdapter = new CouponListAdapter(this, bynCouponModels, brandIcon, callback);
            recyclerView.setAdapter(couponListAdapter);
        } else {
            // This reads the current page field: page 2 or higher appends the new items, while
            // page 1 replaces all items.
            if (page > 1) {
                for (BynCouponModelV3 model : bynCouponModels) {
                    couponListAdapter.addItem(model);
                }
            } else {
                couponListAdapter.setModels(bynCouponModels);
            }
            couponListAdapter.notifyDataSetChanged();
        }
    }

    private CouponListAdapter.ConnectCallback callback = new CouponListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int pos, BynCouponModelV3 model) {
            // Keys "0" and "1" are the ones CouponInfoActivity reads for the coupon id and brand
            // icon.
            Map<String, Object> map = new HashMap<>();
            map.put("0", model.getId());
            map.put("1", brandIcon);
            jumpActivity(CouponInfoActivity.class, false, map);
        }
    };

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
