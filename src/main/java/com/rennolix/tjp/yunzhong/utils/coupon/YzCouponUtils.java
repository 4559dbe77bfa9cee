package com.rennolix.tjp.yunzhong.utils.coupon;

import android.content.Context;

import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

/**
 * The coupon orders of the logged-in user, and the coupon lookups of the home tiles.
 */
public class YzCouponUtils extends YzBaseApiUtils {

    private static YzCouponUtils instance;

    private YzCouponUtils(Context context) {
        super(context);
    }

    public static YzCouponUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new YzCouponUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Orders quantity of a coupon's SKU (account: the recharge account of a type-1 SKU); answers
     * YzCouponPlaceOrderModel. The server checks the quantity, the type, the stock and the price.
     */
    public void couponPlaceOrder(int couponId, int skuId, int quantity, String account, String facePrice, String salePrice, String costPrice, YzHttpCallback callback) {
        getDataTask("/api/coupon/order", form("coupon_id", String.valueOf(couponId), "sku_id", String.valueOf(skuId),
                "quantity", String.valueOf(quantity), "account", account, "face_price", facePrice,
                "sale_price", salePrice, "cost_price", costPrice), callback);
    }

    /**
     * Answers BynCouponUseDataModelV3, newest first, page from 1.
     */
    public void getCouponOrderList(int page, YzHttpCallback callback) {
        getDataTask("/api/coupon/orders", form("page", String.valueOf(page)), callback);
    }

    /**
     * Answers the brand as YzCouponBrandModel.
     */
    public void getCouponListByBrandId(int brandId, YzHttpCallback callback) {
        getDataTask("/api/coupon/brand", form("brand_id", String.valueOf(brandId)), callback);
    }

    /**
     * Answers the coupon's brand logo as YzCouponInfoTypeModel.
     */
    public void getCouponInfoById(int id, YzHttpCallback callback) {
        getDataTask("/api/coupon/info", form("id", String.valueOf(id)), callback);
    }
}
