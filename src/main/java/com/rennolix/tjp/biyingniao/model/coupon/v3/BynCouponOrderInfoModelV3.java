/*
 * Holds the coupon list of an order-info payload and prints it in toString. The list is stored and
 * returned as given, and it stays null until it is set.
 */
package com.rennolix.tjp.biyingniao.model.coupon.v3;

import java.util.List;

public class BynCouponOrderInfoModelV3 {

    private List<BynCouponsModelV3> coupons;

    public List<BynCouponsModelV3> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<BynCouponsModelV3> coupons) {
        this.coupons = coupons;
    }

    @Override
    public String toString() {
        return "BynCouponOrderInfoModelV3{" +
                "coupons=" + coupons +
                '}';
    }
}
