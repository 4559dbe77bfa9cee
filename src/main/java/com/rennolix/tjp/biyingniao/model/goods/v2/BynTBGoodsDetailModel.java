package com.rennolix.tjp.biyingniao.model.goods.v2;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of one goods item (the goods screen and the hand-off to buy). Prices and coupon are
 * decimal strings, fl_commission_amount in fen; mall_id 1 Taobao, 2 Tmall, 3 JD; is_collect is
 * the logged-in user's favourite mark.
 */
public class BynTBGoodsDetailModel implements Serializable {

    private String item_id;
    private String title;
    private boolean is_collect;
    private String fl_commission;
    private int fl_commission_amount;
    private String coupon_money;
    private List<String> images;
    private String cover_image;
    private String discount_price;
    private String month_sales;
    private String price;
    private int mall_id;
    private String coupon_starttime;
    private String coupon_endtime;
    private String shop_logo;
    private String shop_name;
    private DsrInfo dsr_info;
    private String detail_web_url;
    private String coupon_click_url;

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public String getFl_commission() {
        return fl_commission;
    }

    public int getFl_commission_amount() {
        return fl_commission_amount;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public List<String> getImages() {
        return images;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getMonth_sales() {
        return month_sales;
    }

    public String getPrice() {
        return price;
    }

    public int getMall_id() {
        return mall_id;
    }

    public String getCoupon_starttime() {
        return coupon_starttime;
    }

    public String getCoupon_endtime() {
        return coupon_endtime;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public DsrInfo getDsr_info() {
        return dsr_info;
    }

    public String getDetail_web_url() {
        return detail_web_url;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    /**
     * The shop's scores.
     */
    public static class DsrInfo implements Serializable {

        private float descriptionMatch;
        private float serviceAttitude;
        private float deliverySpeed;

        public float getDescriptionMatch() {
            return descriptionMatch;
        }

        public float getServiceAttitude() {
            return serviceAttitude;
        }

        public float getDeliverySpeed() {
            return deliverySpeed;
        }
    }
}
