package com.rennolix.tjp.fragment.target;

import android.os.Bundle;
import android.view.View;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynTBGoodsDetailModel;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynJDGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v2.BynTaoBaoGoodsUtils;
import com.rennolix.tjp.fragment.goods.GoodsFragment;

/**
 * The detail of the goods the target (argument "1": platform_id, item_id, activity_id) names,
 * shown by GoodsFragment as GoodsInfoActivity shows it; a failure closes the screen with the
 * server's message.
 */
public class TargetGoodsInfoFragment extends BaseProjectFragment {

    @Override
    public int setFragmentContentView() {
        return R.layout.target_goods_info_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {

    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        final BynGoodsModelV3 goods = gson.fromJson(gson.toJson(getArguments().getSerializable("1")), BynGoodsModelV3.class);
        BynTaoBaoGoodsUtils.getInstance(getContext()).getGoodsDetail(goods.getPlatform_id(), goods.getItem_id(), goods.getActivity_id(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String url, BynBaseModel model) {
                BynTBGoodsDetailModel detail = gson.fromJson(model.data,
                        goods.getPlatform_id() == 2 ? BynJDGoodsDetailModelV3.class : BynTBGoodsDetailModelV3.class);
                GoodsFragment goodsFragment = new GoodsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("0", detail);
                goodsFragment.setArguments(bundle);
                getChildFragmentManager().beginTransaction().add(R.id.goodsInfoView, goodsFragment).commitAllowingStateLoss();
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
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
