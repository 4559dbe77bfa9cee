package com.rennolix.tjp.fragment.transform;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynTBGoodsDetailModel;

/**
 * The hand-off to the shop's app: shows the goods and the shop's tips while the subclass opens
 * the app (promoteUrl) and closes the screen. Argument "1" is the goods detail.
 */
public abstract class TransformFragment extends BaseProjectFragment {

    protected BynTBGoodsDetailModel bynGoodsDetailModel;
    private TextView goodsTitle, tips;
    /**
     * Runs the subclass's delayed hand-off; what it has not run yet is dropped with the view.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int setFragmentContentView() {
        return R.layout.transform_fragment;
    }

    @Override
    public void onFragmentCreate() {
        initChannelGoodsDetail(getArguments());
    }

    protected void initChannelGoodsDetail(Bundle bundle) {
        bynGoodsDetailModel = (BynTBGoodsDetailModel) bundle.getSerializable("1");
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        goodsTitle = view.findViewById(R.id.goodsTitle);
        tips = view.findViewById(R.id.tips);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        goodsTitle.setText(bynGoodsDetailModel.getTitle());
        tips.setText(getTips());
        promoteUrl();
    }

    /**
     * Opens the goods in the shop's app, then closes the screen.
     */
    public abstract void promoteUrl();

    protected abstract String getTips();

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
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
