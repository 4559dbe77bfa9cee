package com.rennolix.tjp.biyingniao.utils.coupon.v3;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The coupon catalogue: brands, a brand's coupons, a coupon's detail.
 */
public class BynCouponUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynCouponUtilsV3 instance;

    private BynCouponUtilsV3(Context context) {
        super(context);
    }

    public static BynCouponUtilsV3 getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynCouponUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers {"data": [BynCouponBrandModelV3]}, page from 1.
     */
    public void getCouponBrands(int page, BynHttpCallback callback) {
        getDataTask("/api/v3/coupon/brands", form("page", String.valueOf(page)), callback);
    }

    /**
     * Answers BynCouponDataModelV3, page from 1.
     */
    public void getCouponList(int page, int brandId, BynHttpCallback callback) {
        getDataTask("/api/v3/coupon/list", form("page", String.valueOf(page), "brand_id", String.valueOf(brandId)), callback);
    }

    /**
     * Answers BynCouponModelV3 with its SKUs.
     */
    public void getCouponDetail(int id, BynHttpCallback callback) {
        getDataTask("/api/v3/coupon/detail", form("id", String.valueOf(id)), callback);
    }
}
