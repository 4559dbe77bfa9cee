/*
 * Application subclass that sets up the process on launch: it creates the shared Gson and the two
 * preference stores, starts the third-party SDKs only when the stored first-login flag is true,
 * and then fires four background fetches whose success callbacks write their results into the
 * stores. Screens read those stored values later; SettingActivity, for one, checks the
 * member-cancel status. getInstance() hands the same object to code that has no Context.
 * StartActivity calls initSdk() itself once the privacy screen returns its accept result.
 */
package com.rennolix.tjp;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import cn.jiguang.junion.JUnionInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.rennolix.tjp.R;
import com.rennolix.tjp.sp.SpImp;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.app.AppPageModel;
import com.rennolix.tjp.yunzhong.model.app.AppVersionModel;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.decoration.YzDecorationUtils;
import com.rennolix.tjp.yunzhong.utils.setting.YzSettingUtils;
import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.impl.OnInitListener;
import com.garbefen.topflowengine.openapi.TopFlowSDK;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApp extends Application {

    private SpImp spImp;
    private Gson gson;
    private YzSpImp yzSpImp;
    /**
     * Set in onCreate, so getInstance() returns null for any caller that runs before the
     * application has been created.
     */
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        instance = this;
        // Shared by the callbacks below, which use it to parse each response's data string into a
        // model.
        this.gson = new Gson();

        // Both stores must exist before the flag check and before any callback can fire and write
        // to them.
        spImp = SpImp.getInstance(this);
        yzSpImp = YzSpImp.getInstance(this);

        // When the flag is false, initSdk() is skipped here, and StartActivity calls it later if
        // the user accepts in PrivacyConfirmActivity.
        if(spImp.isFirstLogin()){
            initSdk();
        }
        // These four run on every launch, whether or not initSdk() ran.
        initAppVersion();
        initAppPage();
        initDecorate();
        initTopFlow();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * Public so StartActivity can run it after consent. It starts the trade SDK asynchronously and
     * reports a failure by log and toast, sets the downloader's connect and read timeouts to 15
     * seconds, and initializes the remaining SDKs.
     */
    public void initSdk(){
        // 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
        // --注意：该方法需要在主进程中调用，需要在应用的 application 类中的 onCreate() 方法中调用
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.i("jfc", "初始化成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.i("jfc", code + "=初始化失败=" + msg);
                Toast.makeText(MyApp.this, code + "=初始化失败=" + msg, Toast.LENGTH_SHORT).show();
            }
        });

        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15000) // set connection timeout.
                        .readTimeout(15000) // set read timeout.
                ))
                .commit();

        JUnionInterface.init(this);
        //启动调试模式，传true，正式发布请传false
        XGPushConfig.enableDebug(this, true);
    }

    /**
     * Asks the server for the latest version of this package and records an update only when the
     * server's version_code is strictly greater than the installed versionCode. For example,
     * installed 49 and server 50 sets the flag and stores the raw JSON, while 49 against 49 writes
     * nothing and leaves any stored values as they were. Every callback except the success one is
     * empty, and a getPackageInfo failure is only printed.
     */
    private void initAppVersion(){
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            int versionCode = info.versionCode;

            YzSettingUtils yzSettingUtils = YzSettingUtils.getInstance(this);
            yzSettingUtils.getCpsAppVersion(this.getPackageName(), versionCode, new YzHttpCallback() {
                @Override
                public void onAuthorizationFailureCallback() {

                }

                @Override
                public void onSuccessCallback(String msg, YzBaseModel yzMode) {
                    AppVersionModel model = gson.fromJson(yzMode.data, AppVersionModel.class);
                    if(model.getVersion_code() > versionCode){
                        spImp.setUpdateApp(true);
                        spImp.setUpdateAppJson(yzMode.data);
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

    /**
     * Stores the member-cancel status, which SettingActivity reads to show the account
     * cancellation row only when it is 1. It also keeps the whole response data string as the menu
     * JSON.
     */
    private void initAppPage(){
        YzSettingUtils yzSettingUtils = YzSettingUtils.getInstance(this, true);
        yzSettingUtils.getCpsPageSetting(new YzHttpCallback() {
            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String msg, YzBaseModel yzMode) {
                AppPageModel appPageModels = gson.fromJson(yzMode.data, AppPageModel.class);
                yzSpImp.setMemberCancelStatus(appPageModels.getMember_cancel_status());
                yzSpImp.setCpsMenu(yzMode.data);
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
    }

    /**
     * Stores the home page's decoration for the decorated home (DecorationFragment), which reads
     * it from the store; a failure keeps the one stored before.
     */
    private void initDecorate(){
        YzDecorationUtils.getInstance(this).getDecorate(new YzHttpCallback() {
            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onSuccessCallback(String msg, YzBaseModel yzMode) {
                yzSpImp.setDecorateInfo(yzMode.data);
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
    }

    /**
     * The app id comes from a string resource; success and failure are only printed to standard
     * output.
     */
    private void initTopFlow(){
        TopFlowSDK.getInstance().init(this, getResources().getString(R.string.topflow_app_id), new OnInitListener() {
            @Override
            public void onSuccess() {
                System.out.println("TopFlowSDK==onSuccess");
            }

            @Override
            public void onFail(ErrorMessage error) {
                System.out.println("TopFlowSDK==onFail=="+error.errorMessage);
            }
        });
    }
}
