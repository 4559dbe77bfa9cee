package com.rennolix.tjp.fragment.home;

import android.os.Bundle;
import android.view.View;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.view.goods.GoodsFilterView;

/**
 * The sort bar pinned over a goods list once its header has scrolled away: a GoodsFilterView the
 * list drives like the one in its header.
 */
public class GoodsFilterFragment extends BaseProjectFragment {

    private GoodsFilterView goodsFilterView;
    private GoodsFilterView.GoodsFilterCallback callback;
    private int type;
    private String sort = "";

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_filter_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        goodsFilterView = view.findViewById(R.id.goodsFilterView);
        goodsFilterView.initGoodsFilter(callback);
        goodsFilterView.setType(type);
        goodsFilterView.switchSortTag(sort, true);
    }

    // The host may set these before this fragment's view exists; the view takes them when made.
    public void setGoodsFilterCallback(GoodsFilterView.GoodsFilterCallback callback) {
        this.callback = callback;
        if (goodsFilterView != null) {
            goodsFilterView.initGoodsFilter(callback);
        }
    }

    public void setType(int type) {
        this.type = type;
        if (goodsFilterView != null) {
            goodsFilterView.setType(type);
        }
    }

    public void switchSortTag(String sort, boolean isBottom) {
        this.sort = sort;
        if (goodsFilterView != null) {
            goodsFilterView.switchSortTag(sort, isBottom);
        }
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }
}
