package com.rennolix.tjp.yunzhong.model.coupon;

/**
 * The brand logo of a coupon looked up by its id.
 */
public class YzCouponInfoTypeModel {

    private String brand_logo;

    public String getBrand_logo() {
        return brand_logo;
    }
}
