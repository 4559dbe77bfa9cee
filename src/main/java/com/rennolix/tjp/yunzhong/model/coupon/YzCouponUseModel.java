package com.rennolix.tjp.yunzhong.model.coupon;

import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponOrderInfoModelV3;

/**
 * A coupon order as the codes screen reads it.
 */
public class YzCouponUseModel {

    private String goods_name;
    private BynCouponOrderInfoModelV3 coupon_info;

    public String getGoods_name() {
        return goods_name;
    }

    public BynCouponOrderInfoModelV3 getCoupon_info() {
        return coupon_info;
    }
}
