package com.rennolix.tjp.activity.web;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.login.UserAgreementActivity;
import com.rennolix.tjp.fragment.web.WebFragment;

/**
 * A web page: extras "0" url, "1" title.
 */
public class WebActivity extends UserAgreementActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("0");
    }

    @Override
    protected String getTitleString() {
        return getIntent().getStringExtra("1");
    }

    /**
     * Back goes to the page: its history first, then the fragment closes this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainView);
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment instanceof WebFragment) {
            ((WebFragment) fragment).onKeyDown(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
