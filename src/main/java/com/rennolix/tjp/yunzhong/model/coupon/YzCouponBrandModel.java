package com.rennolix.tjp.yunzhong.model.coupon;

/**
 * A coupon brand looked up by its id.
 */
public class YzCouponBrandModel {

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
