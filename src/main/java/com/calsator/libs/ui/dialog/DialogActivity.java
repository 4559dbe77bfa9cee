/*
 * Shows a centred dialog-style activity for an AdvertModel passed as "bean", with its window
 * widened to the screen width. The first button only closes it; the second starts installing the
 * model through AdInstaller and then closes.
 */
package com.calsator.libs.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.calsator.libs.R;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.download.AdInstaller;
import com.calsator.libs.utils.ScreenUtils;

public class DialogActivity extends Activity implements View.OnClickListener {
    private AdvertModel advertModel;

    private void initButtons() {
        findViewById(R.id.ad_btn1_tv).setOnClickListener(this);
        findViewById(R.id.ad_btn2_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids other than the two buttons return without finishing. The second button installs and
        // then falls through to finish, while the first goes straight to finish.
        if (id != R.id.ad_btn1_tv) {
            if (id != R.id.ad_btn2_tv) {
                return;
            }
            AdInstaller.getInstance().install(advertModel);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qys_dialog_plugin);
        Intent intent = getIntent();
        advertModel = (AdvertModel) intent.getSerializableExtra("bean");
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Only the width is changed; the other window attributes stay as they were fetched.
        layoutParams.width = ScreenUtils.getScreenWidth();
        getWindow().setAttributes(layoutParams);
        initButtons();
    }
}
