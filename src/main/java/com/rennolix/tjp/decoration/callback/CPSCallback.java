/*
 * Declares the tap handlers that decoration views call for the search box, category entry, banner,
 * coupon, goods, internal link, mini program, app target, task center, flash sales and YZ goods,
 * each passing the data its handler needs to navigate.
 */
package com.rennolix.tjp.decoration.callback;

import android.widget.FrameLayout;

import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.decoration.view.goods.yz.data.GoodsDataModel;

/**
 * CPS基础回调
 */
public interface CPSCallback {

    void onCPSSearchViewConnectCallback(String hint);

    void onCPSSearchViewCategoryConnectCallback();

    void onCPSBannerAdvConnectCallback(String id, String app_name, FrameLayout advContainer);

    void onCPSBynCouponConnectCallback(int position, BynCouponModelV3 bynCouponModel);

    void onCPSBynGoodsConnectCallback(int position, BynGoodsModelV3 bynGoodsModel);

    void onCPSViewInternalLinkConnectCallback(int position, String url);

    void onCPSViewMiniAppConnectCallback(int position, String mini_id, String mini_route);

    /**
     * In DecorationBaseFragment, login equal to 1 requires a stored token before the target opens.
     */
    void onCPSViewAppConnectCallback(int position, String indexKey, int index, int login, Object value);

    void onCPSSimpleGraphViewTaskCenterConnectCallback(int position);

    void onCPSFlashSalesViewConnectCallback();

    void onYzGoodsConnectCallback(int position, GoodsDataModel goodsDataModel);
}
