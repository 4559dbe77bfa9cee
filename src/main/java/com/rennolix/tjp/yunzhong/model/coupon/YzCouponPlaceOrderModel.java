package com.rennolix.tjp.yunzhong.model.coupon;

/**
 * The order a coupon purchase placed.
 */
public class YzCouponPlaceOrderModel {

    private int order_id;
    private String order_no;

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }
}
