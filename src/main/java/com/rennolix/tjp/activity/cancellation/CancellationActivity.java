package com.rennolix.tjp.activity.cancellation;

import android.view.View;
import android.widget.Button;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

/**
 * Account cancellation: after a confirm the server cancels the account, every store is cleared
 * and the main screen opens.
 */
public class CancellationActivity extends BaseProjectFragmentActivity {

    private Button cancellationBtn;

    @Override
    public void setContentView() {
        setContentView(R.layout.cancellation_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("注销账号");
        cancellationBtn = findViewById(R.id.cancellationBtn);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        cancellationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSweetDialog("提示", "注销后账号无法恢复，确定注销？", "取消", "确定", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dismissInitSweetAlertDialog();
                    }
                }, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dismissInitSweetAlertDialog();
                        cancellation();
                    }
                });
            }
        });
    }

    private void cancellation() {
        showSweetDialogLoading("提交中...");
        YzUserUtils.getInstance(this).cancellation(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, YzBaseModel model) {
                yzSpImp.init();
                bynSpImp.init();
                bynSpImpV3.init();
                spImp.init();
                showToast("账号已注销");
                jumpActivityAndFinish(geMainActivity(), true);
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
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
        return true;
    }
}
