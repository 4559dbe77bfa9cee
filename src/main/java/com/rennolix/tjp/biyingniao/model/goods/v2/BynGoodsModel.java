package com.rennolix.tjp.biyingniao.model.goods.v2;

import java.io.Serializable;

/**
 * A goods item as the v2 search answers it; BynGoodsModelV3 is built from it. Prices and
 * coupon amounts are decimal strings, fl_commission_amount is in fen, mall_id 1 is Taobao and 2 Tmall.
 */
public class BynGoodsModel implements Serializable {

    private String item_id;
    private String title;
    private String coupon_money;
    private String coupon_money_text;
    private String coupon_explain_money;
    private String activity_id;
    private String cover_image;
    private String month_sales;
    private String price;
    private String discount_price;
    private float tk_rate;
    private String fl_commission;
    private int fl_commission_amount;
    private String shop_name;
    private String mall_icon;
    private int mall_id;

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getCoupon_money_text() {
        return coupon_money_text;
    }

    public String getCoupon_explain_money() {
        return coupon_explain_money;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getMonth_sales() {
        return month_sales;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public float getTk_rate() {
        return tk_rate;
    }

    public String getFl_commission() {
        return fl_commission;
    }

    public int getFl_commission_amount() {
        return fl_commission_amount;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getMall_icon() {
        return mall_icon;
    }

    public int getMall_id() {
        return mall_id;
    }
}
