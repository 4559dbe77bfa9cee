package com.rennolix.tjp.activity;

import android.os.Bundle;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynTBGoodsDetailModel;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynJDGoodsDetailModelV3;
import com.rennolix.tjp.fragment.transform.TransformFragment;
import com.rennolix.tjp.fragment.transform.TransformFragmentJd;
import com.rennolix.tjp.fragment.transform.TransformFragmentTb;

/**
 * The hand-off to buy the goods of extra "0" (its detail): JD goods through the JD app, others
 * through Taobao. The fragment closes the screen once it has handed off.
 */
public class TransformActivity extends BaseProjectFragmentActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.transform_activity);
    }

    @Override
    public void findViewById() {
        BynTBGoodsDetailModel detail = (BynTBGoodsDetailModel) getIntent().getSerializableExtra("0");
        TransformFragment fragment = detail instanceof BynJDGoodsDetailModelV3 ? new TransformFragmentJd() : new TransformFragmentTb();
        Bundle bundle = new Bundle();
        bundle.putSerializable("1", detail);
        fragment.setArguments(bundle);
        if (getSupportFragmentManager().findFragmentById(R.id.mainView) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mainView, fragment).commit();
        }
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
