package com.rennolix.tjp.biyingniao.model.coupon.v3;

import java.util.List;

/**
 * One page of a brand's coupons.
 */
public class BynCouponDataModelV3 {

    private List<BynCouponModelV3> data;

    public List<BynCouponModelV3> getData() {
        return data;
    }
}
