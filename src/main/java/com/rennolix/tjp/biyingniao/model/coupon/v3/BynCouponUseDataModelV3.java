package com.rennolix.tjp.biyingniao.model.coupon.v3;

import java.util.List;

/**
 * One page of the user's coupon orders.
 */
public class BynCouponUseDataModelV3 {

    private List<BynCouponUseModelV3> data;

    public List<BynCouponUseModelV3> getData() {
        return data;
    }
}
