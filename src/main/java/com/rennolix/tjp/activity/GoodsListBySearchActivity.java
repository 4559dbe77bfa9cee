package com.rennolix.tjp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.fragment.goods.GoodsListBySearchFragment;

/**
 * The goods found for a keyword (extra "0"). The keyword can be changed in the bar: 搜索 searches
 * the new one.
 */
public class GoodsListBySearchActivity extends BaseProjectFragmentActivity {

    private EditText searchEt;
    private GoodsListBySearchFragment goodsListBySearchFragment;

    @Override
    public void setContentView() {
        setContentView(R.layout.goods_list_by_search_activity);
    }

    @Override
    public void findViewById() {
        searchEt = findViewById(R.id.searchEt);
        searchEt.setText(getIntent().getStringExtra("0"));
        if (getSupportFragmentManager().findFragmentById(R.id.mainView) != null) {
            goodsListBySearchFragment = (GoodsListBySearchFragment) getSupportFragmentManager().findFragmentById(R.id.mainView);
            return;
        }
        goodsListBySearchFragment = new GoodsListBySearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("0", GoodsListBySearchFragment.SEARCH_TYPE_KEYWORD);
        bundle.putString("1", getParentSearchValue());
        goodsListBySearchFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.mainView, goodsListBySearchFragment).commit();
    }

    @Override
    public void setListener() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getParentSearchValue())) {
                    showToast("请先输入关键词");
                    return;
                }
                goodsListBySearchFragment.post(getParentSearchValue());
            }
        });
    }

    /**
     * The keyword in the bar.
     */
    public String getParentSearchValue() {
        return searchEt.getText().toString().trim();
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
