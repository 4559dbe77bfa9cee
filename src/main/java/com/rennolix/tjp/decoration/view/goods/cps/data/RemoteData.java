package com.rennolix.tjp.decoration.view.goods.cps.data;

import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;

import java.util.List;

/**
 * The CPS goods module: choose_good_style "1" to "3" the goods (sort_style "1" a list, else a grid
 * of two), "4" the coupons of brand_list.
 */
public class RemoteData {

    private String preview_color;
    private String sort_style;
    private String choose_good_style;
    private AppData app_data;
    private List<BynCouponModelV3> brand_list;

    public String getPreview_color() {
        return preview_color;
    }

    public String getSort_style() {
        return sort_style;
    }

    public String getChoose_good_style() {
        return choose_good_style;
    }

    public AppData getApp_data() {
        return app_data;
    }

    public List<BynCouponModelV3> getBrand_list() {
        return brand_list;
    }
}
