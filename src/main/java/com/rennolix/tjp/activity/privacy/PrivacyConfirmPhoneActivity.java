package com.rennolix.tjp.activity.privacy;

import android.content.Intent;
import android.view.View;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

/**
 * Second consent step: tells why the phone state permission is asked for; "继续" returns
 * RESULT_OK, and PrivacyConfirmActivity then asks for the permission and stores the consent.
 */
public class PrivacyConfirmPhoneActivity extends BaseProjectFragmentActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.privacy_confirm_phone_activity);
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {
        findViewById(R.id.sureBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        Intent intent = new Intent();
        intent.putExtra("0", 1);
        setResult(RESULT_OK, intent);
        finishActivity();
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
