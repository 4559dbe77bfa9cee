package com.rennolix.tjp.activity;

import android.os.Bundle;
import android.view.View;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragment;

/**
 * The goods of one category (extra "0", a BynCategoryModelV3).
 */
public class GoodsListByCategoryActivity extends BaseProjectFragmentActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.goods_list_by_category_activity);
    }

    @Override
    public void findViewById() {
        BynCategoryModelV3 category = (BynCategoryModelV3) getIntent().getSerializableExtra("0");
        setTitleView(category.getName());
        GoodsListBySearchFragment fragment = new GoodsListBySearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("0", GoodsListBySearchFragment.SEARCH_TYPE_CATEGORY);
        bundle.putString("1", String.valueOf(category.getId()));
        fragment.setArguments(bundle);
        if (getSupportFragmentManager().findFragmentById(R.id.mainView) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mainView, fragment).commit();
        }
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
