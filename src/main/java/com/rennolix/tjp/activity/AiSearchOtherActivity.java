package com.rennolix.tjp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

/**
 * Copied text that matched no goods (extra "0"); 搜索 searches the goods for it.
 */
public class AiSearchOtherActivity extends BaseProjectFragmentActivity {

    private TextView searchText;
    private Button closeBtn;
    private Button searchBtn;

    @Override
    public void setContentView() {
        setContentView(R.layout.ai_search_other_activity);
    }

    @Override
    public void findViewById() {
        searchText = findViewById(R.id.searchText);
        closeBtn = findViewById(R.id.closeBtn);
        searchBtn = findViewById(R.id.searchBtn);
        searchText.setText(getIntent().getStringExtra("0"));
    }

    @Override
    public void setListener() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(GoodsListBySearchActivity.class, true, "0", getIntent().getStringExtra("0"));
            }
        });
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

    @Override
    public boolean initClipboard() {
        return false;
    }
}
