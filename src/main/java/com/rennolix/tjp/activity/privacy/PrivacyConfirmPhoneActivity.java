package com.rennolix.tjp.activity.privacy;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

/**
 * Second consent step: asks for the phone state permission. Consent is stored and RESULT_OK with
 * "0" = 1 returned whether it is granted or not.
 */
public class PrivacyConfirmPhoneActivity extends BaseProjectFragmentActivity {

    private static final int REQ_PERMISSION_CODE = 0x100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQ_PERMISSION_CODE);
        } else {
            confirm();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.privacy_confirm_phone_activity);
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQ_PERMISSION_CODE) {
            confirm();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void confirm() {
        spImp.setFirstLogin(true);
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
