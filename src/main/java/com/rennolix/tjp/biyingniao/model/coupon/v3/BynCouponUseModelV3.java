package com.rennolix.tjp.biyingniao.model.coupon.v3;

/**
 * A coupon order; coupon_info holds its codes once paid. The same JSON is read back as
 * YzCouponUseModel.
 */
public class BynCouponUseModelV3 {

    private String order_sn;
    private String goods_name;
    private String amount;
    private String status_name;
    private BynCouponOrderInfoModelV3 coupon_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus_name() {
        return status_name;
    }

    public BynCouponOrderInfoModelV3 getCoupon_info() {
        return coupon_info;
    }
}
