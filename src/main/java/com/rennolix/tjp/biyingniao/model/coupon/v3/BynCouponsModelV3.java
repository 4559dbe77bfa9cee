package com.rennolix.tjp.biyingniao.model.coupon.v3;

/**
 * One code of a paid coupon order.
 */
public class BynCouponsModelV3 {

    private String coupon_sn;
    private String expire_time;

    public String getCoupon_sn() {
        return coupon_sn;
    }

    public String getExpire_time() {
        return expire_time;
    }
}
