/*
 * Sends the user from a goods transfer screen into the Taobao client through the Alibaba Baichuan
 * trade SDK. onFragmentCreate reads the Taobao goods detail from the fragment arguments before the
 * base class's creation work runs. promoteUrl posts a delayed task on the inherited handler; the
 * task passes the coupon click URL and item id of the inherited goods model to goTaoBaoApp and
 * then finishes the host. getTips supplies this channel's tips string.
 */
package com.rennolix.tjp.fragment.transform;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;

import java.util.HashMap;
import java.util.Objects;

public class TransformFragmentTb extends TransformFragment {

    BynTBGoodsDetailModelV3 bynTaoBaoGoodsDetail;

    @Override
    public void onFragmentCreate() {
        // Throws if the fragment has no arguments; the value under key "1" is cast, so anything
        // stored there must be a BynTBGoodsDetailModelV3 or null.
        bynTaoBaoGoodsDetail = (BynTBGoodsDetailModelV3) this.getArguments().getSerializable("1");

        super.onFragmentCreate();
    }

    @Override
    public void promoteUrl() {
        // Opens Taobao after 1500 ms, unless the view is destroyed first. The host is finished
        // right after openByUrl returns, without waiting for the trade callback.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // Both values come from the inherited bynGoodsDetailModel, not from the
                // bynTaoBaoGoodsDetail field filled in onFragmentCreate.
                goTaoBaoApp(bynGoodsDetailModel.getCoupon_click_url(), bynGoodsDetailModel.getItem_id());
                finishActivity();
            }

        }, 1500);
    }

    /**
     * 跳转手淘
     */
    private void goTaoBaoApp(String couponClickUrl, String itemId) {
        new AlibcDetailPage(itemId);
        AlibcShowParams showParams = new AlibcShowParams();
        // Asks for the native Taobao client, sets the back link to this app's package name, and on
        // a failed native open falls back to the H5 page.
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl(Objects.requireNonNull(getActivity()).getPackageName());
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("");
        alibcTaokeParams.setAdzoneid("");
        HashMap<String, String> trackParam = new HashMap<>();

        AlibcTrade.openByUrl(getActivity(), "", couponClickUrl, null,
                new WebViewClient(), new WebChromeClient(), showParams, alibcTaokeParams, trackParam, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        showToast("request success");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only code -1 shows a toast; every other failure code passes without any
                        // message.
                        if (code == -1) {
                            showToast(msg);
                        }
                    }
                });
    }

    @Override
    protected String getTips() {
        return "注意不要使用红包、集分宝下单，会无收益哦！";
    }
}
