package com.rennolix.tjp.biyingniao.model.coupon.v3;

/**
 * A coupon brand of the coupon home.
 */
public class BynCouponBrandModelV3 {

    private int id;
    private String name;
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
