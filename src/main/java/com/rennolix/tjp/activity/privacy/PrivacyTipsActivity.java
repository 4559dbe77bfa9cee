package com.rennolix.tjp.activity.privacy;

import android.view.View;
import android.widget.TextView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

/**
 * Asked after the consent was refused: RESULT_OK means the user still refuses (the app closes);
 * going back returns to the consent.
 */
public class PrivacyTipsActivity extends BaseProjectFragmentActivity {

    private TextView exitBtn, backBtn;

    @Override
    public void setContentView() {
        setContentView(R.layout.privacy_tips_activity);
    }

    @Override
    public void findViewById() {
        exitBtn = findViewById(R.id.exitBtn);
        backBtn = findViewById(R.id.backBtn);
    }

    @Override
    public void setListener() {
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finishActivity();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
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
        return true;
    }

    @Override
    public boolean initClipboard() {
        return false;
    }
}
