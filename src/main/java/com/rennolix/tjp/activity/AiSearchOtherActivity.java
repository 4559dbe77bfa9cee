package com.rennolix.tjp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

/**
 * Copied text that matched no goods (extra "0").
 */
public class AiSearchOtherActivity extends BaseProjectFragmentActivity {

    private TextView searchText;
    private Button closeBtn;

    @Override
    public void setContentView() {
        setContentView(R.layout.ai_search_other_activity);
    }

    @Override
    public void findViewById() {
        searchText = findViewById(R.id.searchText);
        closeBtn = findViewById(R.id.closeBtn);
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
