/*
 * Settings screen that shows the installed version name, links to the user and privacy agreements
 * and to account cancellation, checks for an update on demand, and logs out after confirmation.
 * The cancellation row is shown or hidden by the member-cancel status that MyApp stores at launch.
 * The update check repeats MyApp's version comparison, but it also opens UpdateAppActivity or
 * shows a toast. findViewById() must run before setListener(), since the listeners attach to the
 * views it looks up, and initVersion() fills info, which the update check reads.
 */
package com.rennolix.tjp.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.cancellation.CancellationActivity;
import com.rennolix.tjp.activity.login.PrivacyAgreementActivity;
import com.rennolix.tjp.activity.login.UserAgreementActivity;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.app.AppVersionModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.setting.YzSettingUtils;

public class SettingActivity extends BaseProjectFragmentActivity {

    private ConstraintLayout userAgreementLin;
    private ConstraintLayout privacyAgreementLin;
    private ConstraintLayout appVersionLin;
    private TextView versionTv;
    private Button logoutBtn;
    private TextView appName;
    private PackageManager manager;
    /**
     * Filled by initVersion(); it stays null if the package lookup fails.
     */
    private PackageInfo info;
    private LinearLayout cancellationLin;

    @Override
    public void setContentView() {
        setContentView(R.layout.setting_activity);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("设置");

        logoutBtn = (Button) findViewById(R.id.logoutBtn);
        appName = (TextView) findViewById(R.id.appName);

        appName.setText("©"+getString(R.string.app_name));

        userAgreementLin = (ConstraintLayout) findViewById(R.id.userAgreementLin);
        privacyAgreementLin = (ConstraintLayout) findViewById(R.id.privacyAgreementLin);
        appVersionLin = (ConstraintLayout) findViewById(R.id.appVersionLin);
        versionTv = (TextView) findViewById(R.id.versionTv);
        cancellationLin = (LinearLayout) findViewById(R.id.cancellationLin);
        // Visible only for status 1; any other stored value hides the row.
        cancellationLin.setVisibility(yzSpImp.getMemberCancelStatus() == 1 ? View.VISIBLE : View.GONE);
        initVersion();
    }

    @SuppressLint("SetTextI18n")
    private void initVersion(){
        try {
            manager = this.getPackageManager();
            info = manager.getPackageInfo(this.getPackageName(), 0);

            // The label shows the readable versionName, while the update check below compares the
            // integer versionCode.
            versionTv.setText("检查更新 (v"+info.versionName+")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        userAgreementLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(UserAgreementActivity.class);
            }
        });

        privacyAgreementLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(PrivacyAgreementActivity.class);
            }
        });

        appVersionLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAppVersion();
            }
        });

        cancellationLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CancellationActivity.class);
            }
        });
    }


    /**
     * The first button only closes the dialog. The second clears all three preference stores, then
     * opens the main activity and finishes this screen.
     */
    private void logout() {
        showSweetDialog("提示", "确定退出当前账号", "取消", "确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dismissInitSweetAlertDialog();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dismissInitSweetAlertDialog();
                bynSpImp.init();
                bynSpImpV3.init();
                yzSpImp.init();
                jumpActivityAndFinish(geMainActivity(), true);
            }
        });
    }

    /**
     * If info is null because the package lookup failed, reading versionCode throws inside the try
     * and the check is skipped without any message. On success, a server version_code above the
     * installed one, such as 50 against 49, stores the update flag and JSON and opens
     * UpdateAppActivity. An equal or lower one, such as 49 against 49, only shows an
     * already-latest toast. The authorization and failure callbacks show nothing.
     */
    private void initAppVersion(){
        try {
            // Declared final so the callback below can compare against it.
            final int versionCode = info.versionCode;

            YzSettingUtils yzSettingUtils = YzSettingUtils.getInstance(this);
            yzSettingUtils.getCpsAppVersion(this.getPackageName(), versionCode, new YzHttpCallback() {
                @Override
                public void onAuthorizationFailureCallback() {

                }

                @Override
                public void onSuccessCallback(String msg, YzBaseModel yzMode) {
                    AppVersionModel model = gson.fromJson(yzMode.data, AppVersionModel.class);
                    if (model.getVersion_code() > versionCode) {
                        spImp.setUpdateApp(true);
                        spImp.setUpdateAppJson(yzMode.data);
                        jumpActivity(UpdateAppActivity.class);
                    } else {
                        showToast("已经是最新版本了");
                    }
                }

                @Override
                public void onSuccessCallback(String msg) {

                }

                @Override
                public void onFailureCallback(int code, String msg) {

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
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
