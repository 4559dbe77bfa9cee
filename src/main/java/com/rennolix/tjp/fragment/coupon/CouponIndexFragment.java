package com.rennolix.tjp.fragment.coupon;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.coupon.CouponListActivity;
import com.rennolix.tjp.adapter.coupon.CouponBrandAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponBrandModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.coupon.v3.BynCouponUtilsV3;
import com.rennolix.tjp.rennolix.model.PageData;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The coupon brands in a grid; a brand opens its coupons (CouponListActivity).
 */
public class CouponIndexFragment extends BaseProjectFragment {

    /**
     * 1-based page index. Refresh resets it to 1 and load-more increments it; above 1 the answer
     * is appended to the grid.
     */
    protected int page = 1;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private CouponBrandAdapter couponBrandAdapter;

    @Override
    public int setFragmentContentView() {
        return R.layout.coupon_index_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public void setFragmentListener() {
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getBrands();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getBrands();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        getBrands();
    }

    private void getBrands() {
        BynCouponUtilsV3.getInstance(getContext()).getCouponBrands(page, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String url, BynBaseModel model) {
                PageData<BynCouponBrandModelV3> brands = gson.fromJson(model.data, new TypeToken<PageData<BynCouponBrandModelV3>>() {}.getType());
                if (brands.getData().isEmpty() && page > 1) {
                    showToast("暂无数据");
                    return;
                }
                if (couponBrandAdapter == null) {
                    couponBrandAdapter = new CouponBrandAdapter(getContext(), brands.getData(), callback);
                    recyclerView.setAdapter(couponBrandAdapter);
                } else {
                    if (page > 1) {
                        for (BynCouponBrandModelV3 m : brands.getData()) {
                            couponBrandAdapter.addItem(m);
                        }
                    } else {
                        couponBrandAdapter.setModels(brands.getData());
                    }
                    couponBrandAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                if (page > 1) {
                    page--;
                }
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

    private CouponBrandAdapter.ConnectCallback callback = new CouponBrandAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCouponBrandModelV3 model) {
            // CouponListActivity reads the name under "0", the id under "1" and the logo under "2".
            Map<String, Object> map = new HashMap<>();
            map.put("0", model.getName());
            map.put("1", model.getId());
            map.put("2", model.getLogo());
            jumpActivity(CouponListActivity.class, false, map);
        }
    };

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
        return true;
    }
}
