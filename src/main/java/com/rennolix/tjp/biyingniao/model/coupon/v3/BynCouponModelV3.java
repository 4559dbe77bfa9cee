package com.rennolix.tjp.biyingniao.model.coupon.v3;

import java.util.List;

/**
 * A coupon of a brand with its SKUs; goods_id is the id its detail is asked by.
 */
public class BynCouponModelV3 {

    private int id;
    private int goods_id;
    private String name;
    private String logo;
    private List<BynCouponSkuModelV3> skus;

    public int getId() {
        return id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public List<BynCouponSkuModelV3> getSkus() {
        return skus;
    }
}
