package com.rennolix.tjp.yunzhong.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectShareFragmentActivity;
import com.rennolix.tjp.yunzhong.model.share.YzShareModel;

/**
 * Bottom sheet sharing a page (extra "0" YzShareModel) to WeChat or Moments, or copying its link.
 */
public class YzShareActivity extends BaseProjectShareFragmentActivity implements View.OnClickListener {

    private YzShareModel yzShareModel;
    private LinearLayout weChatBtn;
    private LinearLayout shareWeChatPyqBtn;
    private LinearLayout linkBtn;
    private Button cancelBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        yzShareModel = (YzShareModel) getIntent().getSerializableExtra("0");
        super.onCreate(savedInstanceState);
        if (yzShareModel == null) {
            showToast("分享数据错误");
            finishActivity();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.yz_share_activity);
    }

    @Override
    public void findViewById() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setFinishOnTouchOutside(true);
        weChatBtn = findViewById(R.id.weChatBtn);
        shareWeChatPyqBtn = findViewById(R.id.shareWeChatPyqBtn);
        linkBtn = findViewById(R.id.linkBtn);
        cancelBtn = findViewById(R.id.cancelBtn);
    }

    @Override
    public void setListener() {
        weChatBtn.setOnClickListener(this);
        shareWeChatPyqBtn.setOnClickListener(this);
        linkBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weChatBtn:
                share(false);
                break;
            case R.id.shareWeChatPyqBtn:
                share(true);
                break;
            case R.id.linkBtn:
                copyLink(yzShareModel.getLink());
                finishActivity();
                break;
            case R.id.cancelBtn:
                finishActivity();
                break;
        }
    }

    /**
     * On a worker thread, as the share may fetch the image from its link.
     */
    private void share(final boolean timeline) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (timeline) {
                    sendWeChatPyq(yzShareModel.getTitle(), yzShareModel.getDesc(), yzShareModel.getLink(), yzShareModel.getPath(), yzShareModel.getImgUrl());
                } else {
                    sendWeChat(yzShareModel.getTitle(), yzShareModel.getDesc(), yzShareModel.getLink(), yzShareModel.getPath(), yzShareModel.getImgUrl());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity();
                    }
                });
            }
        }).start();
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
