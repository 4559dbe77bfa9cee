package com.rennolix.tjp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

/**
 * Enter a keyword; 搜索 opens its goods list.
 */
public class SearchMainActivity extends BaseProjectFragmentActivity {

    private EditText searchEt;

    @Override
    public void setContentView() {
        setContentView(R.layout.search_main_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("商品搜索");
        searchEt = findViewById(R.id.searchEt);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请先输入关键词");
                    return;
                }
                jumpActivity(GoodsListBySearchActivity.class, false, "0", keyword);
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
