/*
 * Gives decoration fragments one shared CPSCallback that turns taps into navigation: search,
 * category, coupon, goods, web, flash-sale, target and task-center screens, or a WeChat mini
 * program launch. Screen extras are passed in maps keyed "0", "1" and "2" in order. The app-target
 * and task-center taps need a stored token, and without one they open the login screen with
 * request codes 1000 and 2000. onActivityResult repeats the pending jump when login returns
 * RESULT_OK, reading the app-target extras back from the shared map field.
 */
package com.rennolix.tjp.decoration.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.CategoryActivity;
import com.rennolix.tjp.activity.GoodsInfoActivity;
import com.rennolix.tjp.activity.GoodsListByFlashSalesActivity;
import com.rennolix.tjp.activity.SearchMainActivity;
import com.rennolix.tjp.activity.bellalor.BellalorActivity;
import com.rennolix.tjp.activity.coupon.CouponInfoActivity;
import com.rennolix.tjp.activity.index.TargetActivity;
import com.rennolix.tjp.activity.web.WebActivity;
import com.rennolix.tjp.base.BaseMenuFragment;
import com.rennolix.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.decoration.callback.CPSCallback;
import com.rennolix.tjp.decoration.view.goods.yz.data.GoodsDataModel;
import com.rennolix.tjp.utils.TjpUtils;
import com.rennolix.tjp.yunzhong.model.target.YzTargetType;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class DecorationBaseFragment extends BaseMenuFragment {

    /**
     * Extras of the last app-target tap, kept in a field unlike the local maps of other handlers,
     * so onActivityResult can reuse them after login with request code 1000.
     */
    Map<String, Object> map = new HashMap<>();

    protected CPSCallback cpsCallback = new CPSCallback() {
        @Override
        public void onCPSSearchViewConnectCallback(String hint) {
            jumpActivity(SearchMainActivity.class);
        }

        @Override
        public void onCPSSearchViewCategoryConnectCallback() {
            jumpActivity(CategoryActivity.class);
        }

        // Banner taps do nothing here.
        @Override
        public void onCPSBannerAdvConnectCallback(String id, String app_name, FrameLayout advContainer) {
        }

        @Override
        public void onCPSBynCouponConnectCallback(int position, BynCouponModelV3 bynCouponModel) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", bynCouponModel.getGoods_id());
            map.put("1", bynCouponModel.getLogo());
            jumpActivity(CouponInfoActivity.class, false, map);
        }

        @Override
        public void onCPSBynGoodsConnectCallback(int position, BynGoodsModelV3 bynGoodsModel) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", bynGoodsModel.getPlatform_id());
            map.put("1", bynGoodsModel.getItem_id());
            map.put("2", bynGoodsModel.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, map);
        }

        @Override
        public void onCPSViewInternalLinkConnectCallback(int position, String url) {
            // A null or empty url is ignored, so no web page opens.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("0", url);
            // Key "1" is left empty here, whereas onYzGoodsConnectCallback puts the goods name
            // there.
            map.put("1", "");
            jumpActivity(WebActivity.class, false, map);
        }

        @Override
        public void onCPSViewMiniAppConnectCallback(int position, String mini_id, String mini_route) {
            YzTargetType yzTargetType = new YzTargetType();
            yzTargetType.setMini_id(mini_id);
            yzTargetType.setMini_route(mini_route);
            intentWXMiniProgram(yzTargetType);
        }

        @Override
        public void onCPSViewAppConnectCallback(int position, String indexKey, int index, int login, Object value) {
            // The map is filled before the login check so the extras are ready if login succeeds;
            // each tap overwrites the same three keys, so only the latest tap is kept.
            map.put("0", index);
            map.put("1", value);
            map.put("2", indexKey);
            // Only login equal to 1 with no stored token diverts to login; any other login value
            // navigates at once.
            if (login == 1 && TjpUtils.isEmptyBynToken(getContext())) {
                onStartActivityForResult(1000, getLoginActivity());
                return;
            }
            jumpActivity(TargetActivity.class, false, map);
        }

        @Override
        public void onCPSSimpleGraphViewTaskCenterConnectCallback(int position) {
            if (TjpUtils.isEmptyBynToken(getContext())) {
                // Request code 2000 resumes the BellalorActivity jump in onActivityResult.
                onStartActivityForResult(2000, getLoginActivity());
                return;
            }
            jumpActivity(BellalorActivity.class);
        }

        @Override
        public void onCPSFlashSalesViewConnectCallback() {
            jumpActivity(GoodsListByFlashSalesActivity.class);
        }

        @Override
        public void onYzGoodsConnectCallback(int position, GoodsDataModel goodsDataModel) {
            Map<String, Object> map = new HashMap<>();
            // Fills the yz_goods_info_original_url format with yz_domain, the goods id and yz_i,
            // in that order.
            map.put("0", String.format(getResources().getString(R.string.yz_goods_info_original_url), getResources().getString(R.string.yz_domain), goodsDataModel.getId(), getResources().getString(R.string.yz_i)));
            map.put("1", goodsDataModel.getName());
            jumpActivity(WebActivity.class, false, map);
        }
    };

    private IWXAPI api;

    /**
     * Creates a WeChat API handle with wx_app_id on each call, then sends the launch request on a
     * new thread so sendReq does not run on the UI thread.
     */
    private void intentWXMiniProgram(YzTargetType yzTargetType) {
        api = WXAPIFactory.createWXAPI(getContext(), getResources().getString(R.string.wx_app_id), false);
        new Thread((new Runnable() {
            @Override
            public void run() {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // userName takes the mini program id and path takes its route, both from the
                // tapped item.
                req.userName = yzTargetType.getMini_id();
                req.path = yzTargetType.getMini_route();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 0，正式版；1，开发版；2，体验版
                api.sendReq(req);
            }
        })).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled or failed login navigates nowhere; the superclass still receives every
        // result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (map != null) {
                        jumpActivity(TargetActivity.class, false, map);
                    }
                    break;
                case 2000:
                    jumpActivity(BellalorActivity.class);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
