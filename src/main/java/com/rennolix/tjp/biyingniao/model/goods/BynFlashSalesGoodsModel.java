package com.rennolix.tjp.biyingniao.model.goods;

/**
 * A goods item of a flash-sale session: prices and coupon as decimal strings, commission amount
 * in fen, sold_num of total_num taken, status 0 not started.
 */
public class BynFlashSalesGoodsModel {

    private String item_id;
    private String title;
    private String cover_image;
    private String coupon_money;
    private String price;
    private String discount_price;
    private String fl_commission;
    private int fl_commission_amount;
    private float tk_rate;
    private int sold_num;
    private int total_num;
    private int status;

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getFl_commission() {
        return fl_commission;
    }

    public int getFl_commission_amount() {
        return fl_commission_amount;
    }

    public float getTk_rate() {
        return tk_rate;
    }

    public int getSold_num() {
        return sold_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public int getStatus() {
        return status;
    }
}
