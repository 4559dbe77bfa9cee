/*
 * Launch screen that decides between going straight to the main screen and asking for privacy
 * consent first. With the first-login flag set, it posts a delayed message that opens the main
 * activity. Otherwise it opens PrivacyConfirmActivity; on the accept result it initializes the
 * SDKs in MyApp and runs the same check again with a shorter delay.
 */
package com.rennolix.tjp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennolix.tjp.MyApp;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.privacy.PrivacyConfirmActivity;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.smarx.notchlib.NotchScreenManager;

public class StartActivity extends BaseProjectFragmentActivity {

    private String[] guideItems;
    /**
     * 1800 ms on a normal launch; set to 100 ms after consent so the jump follows almost at once.
     */
    private long delayMillis = 1800;
    private MyApp myApp;

    @Override
    public void setContentView() {
        setContentView(R.layout.start_activity);
    }

    @Override
    public void findViewById() {
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        myApp = (MyApp) getApplication();
        init();
    }

    @Override
    public void setListener() {

    }

    private void init() {
        if (spImp.isFirstLogin()) {
            handler.sendEmptyMessageDelayed(0, delayMillis);
        } else {
            onStartActivityForResult(1000, PrivacyConfirmActivity.class);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    jumpActivityAndFinish(geMainActivity());
                    break;
                case 2:
                    jumpActivityAndFinish(getLoginActivity());
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops a pending delayed jump so it cannot open another screen after this one is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any result other than RESULT_OK closes the screen. With RESULT_OK and request 1000, an
        // extra "0" of 0 also closes it, 1 proceeds, and any other value does nothing.
        if(resultCode == RESULT_OK){
            if(requestCode == 1000) {
                int pos = data.getIntExtra("0", 0);
                if(pos == 0){
                    finishActivity();
                }else if(pos == 1){
                    myApp.initSdk();
                    delayMillis = 100;
                    init();
                }
            }
        }else{
            finishActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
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
