package com.rennolix.tjp.fragment.coupon;

import android.os.Bundle;
import android.view.View;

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

import java.util.HashMap;
import java.util.Map;

/**
 * The coupon brands in a grid; a brand opens its coupons (CouponListActivity).
 */
public class CouponIndexFragment extends BaseProjectFragment {

    private RecyclerView recyclerView;

    @Override
    public int setFragmentContentView() {
        return R.layout.coupon_index_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        BynCouponUtilsV3.getInstance(getContext()).getCouponBrands(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String url, BynBaseModel model) {
                PageData<BynCouponBrandModelV3> brands = gson.fromJson(model.data, new TypeToken<PageData<BynCouponBrandModelV3>>() {}.getType());
                recyclerView.setAdapter(new CouponBrandAdapter(getContext(), brands.getData(), callback));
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
