package com.rennolix.tjp.activity;

import android.os.Bundle;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynTBGoodsDetailModel;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynJDGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v2.BynTaoBaoGoodsUtils;
import com.rennolix.tjp.fragment.goods.GoodsFragment;

/**
 * The detail of a goods item: extras "0" platform id (2 JD, else Taobao), "1" item id, "2"
 * activity id. The detail is fetched, then shown by GoodsFragment; a failure closes the screen
 * with the server's message.
 */
public class GoodsInfoActivity extends BaseProjectFragmentActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.goods_info_activity);
    }

    @Override
    public void findViewById() {
        final int platformId = getIntent().getIntExtra("0", 1);
        BynTaoBaoGoodsUtils.getInstance(this).getGoodsDetail(platformId, getIntent().getStringExtra("1"),
                getIntent().getStringExtra("2"), new BynHttpCallback() {
                    @Override
                    public void onSuccessCallback(String url, BynBaseModel model) {
                        BynTBGoodsDetailModel detail = gson.fromJson(model.data,
                                platformId == 2 ? BynJDGoodsDetailModelV3.class : BynTBGoodsDetailModelV3.class);
                        GoodsFragment goodsFragment = new GoodsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("0", detail);
                        goodsFragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().add(R.id.mainView, goodsFragment).commitAllowingStateLoss();
                    }

                    @Override
                    public void onSuccessCallback(String data) {

                    }

                    @Override
                    public void onFailureCallback(int code, String msg) {
                        showToast(msg);
                        finishActivity();
                    }

                    @Override
                    public void onAuthorizationFailureCallback() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void setListener() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
