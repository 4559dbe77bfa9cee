/*
 * Holds the SDK's process-wide static state: the Application, the ad config, the OAID and a list
 * of live activities. init stores its arguments, stops early when the appId is missing or when
 * running outside the main process, then turns on debug logging, saves the OAID, starts helper
 * components and registers lifecycle callbacks. Those callbacks add each activity when it is
 * created and remove it when it is destroyed. When the last one goes, they reset the AdSdkConfig
 * session flags. They also time each foreground stretch and report its length when the app goes to
 * the background.
 */
package com.calsator.libs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.calsator.libs.bean.QYAdConfig;
import com.calsator.libs.config2.AdSdkConfig;
import com.calsator.libs.net.AdLoader;
import com.calsator.libs.net.SdkInitializer;
import com.calsator.libs.utils.AdTargetUtils;
import com.calsator.libs.utils.BootstrapInitializer;
import com.calsator.libs.utils.DebugLog;
import com.calsator.libs.utils.ForegroundMonitor;
import com.calsator.libs.utils.ImageLoader2;
import com.calsator.libs.utils.ScreenUtils;
import com.calsator.libs.utils.SpStore;
import com.calsator.libs.utils.StringUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class QYSdk {

    /**
     * Held in memory; getOaid falls back to the stored "s_oaid" value when this is empty.
     */
    private static String mOaid;//oaid
    /**
     * 测试数据
     */
    @Deprecated
    public static String[] mT;

    private static Application mApp;

    /**
     * Kept in creation order, so the last element is the most recently created activity not yet
     * destroyed.
     */
    private static final List<Activity> mActivitys = Collections.synchronizedList(new LinkedList<Activity>());

    private static QYAdConfig mAdConfig;
    /**
     * Set on each foreground event and read on the next background event to compute the time spent
     * in the foreground.
     */
    private static long mStartTimeMillis;

    /**
     * 获取配置
     */
    public static QYAdConfig getAdConfig() {
        // If init never supplied a config, a default is built from AdSdkConfig's appId with a 5000
        // timeout, multiprocess off and debug off. It is cached, so later calls return the same
        // object.
        if (mAdConfig == null) {
            mAdConfig = new QYAdConfig.Builder().appId(AdSdkConfig.getAppId()).timeout(5000)
                    .supportMultiprocess(false)
                    .debug(false).build();
            DebugLog.logError("parameter error QYAdConfig is null ");
        }
        return mAdConfig;
    }

    public static Application getAppContext() {
        return mApp;
    }

    public static String getOaid() {
        return TextUtils.isEmpty(mOaid) ? SpStore.getInstance().getString("s_oaid") : mOaid;
    }

    public static String getSdkVersion() {
        return "3.2.10.J.C.G.Y";
    }

    public static Activity getTopActivity() {
        // Returns null until at least one activity has been created after register ran.
        if (mActivitys == null || mActivitys.size() < 1) {
            return null;
        }
        return mActivitys.get(mActivitys.size() - 1);
    }

    public static void init(Application application, QYAdConfig adConfig) {
        init(application, null, adConfig);
    }

    /**
     * 初始化sdk
     *
     * @param app        应用
     * @param oaid       oaid
     * @param adConfig   配置
     */
    public static void init(Application app, String oaid, QYAdConfig adConfig) {
        // Both fields are assigned before validation, so even an init that fails validation leaves
        // getAppContext returning the app.
        mApp = app;
        mAdConfig = adConfig;
        if (mAdConfig == null || ImageLoader2.isBlank(mAdConfig.getAppId())) {
            DebugLog.logError("init error QYAdConfig and appId is null ");
            return;
        }
        // Without multiprocess support, any process whose non-blank name differs from the package
        // name returns before setup. If the name lookup throws, init carries on as in the main
        // process.
        if (!adConfig.isSupportMultiprocess()) {
            try {
                // 仅在主进程中初始化
                String process = AdTargetUtils.getProcessName();
                if (!ImageLoader2.isBlank(process) && !process.equals(app.getPackageName())) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // isDebug and the test-data setter t read this flag.
        DebugLog.setEnabled(mAdConfig.isDebug());
        // setOaid ignores invalid input, so the two-argument init, which passes null, keeps any
        // OAID persisted earlier.
        setOaid(oaid);
        ScreenUtils.init(app);
        AdSdkConfig.setAppId(adConfig.getAppId());// 初始 appid
        SdkInitializer.getInstance().init();
        BootstrapInitializer.getInstance(app).start();
        // Registration runs only after every earlier step, so activity tracking and usage timing
        // start last.
        register();
    }

    /**
     * 是否是调试模式
     */
    public static boolean isDebug() {
        return DebugLog.isEnabled();
    }

    public static void popActivity(Activity act) {
        mActivitys.remove(act);
    }

    public static void pushActivity(Activity act) {
        mActivitys.add(act);
    }

    private static void register() {
        if (mApp != null) {
            mApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    pushActivity(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (mActivitys != null && !mActivitys.isEmpty()) {
                        if (mActivitys.contains(activity)) {
                            popActivity(activity);
                        }
                        // 最后一个页面销毁时重置状态
                        if (mActivitys.isEmpty()) {
                            AdSdkConfig.sessionFlagBravo = false;
                            AdSdkConfig.sessionFlagCharlie = false;
                            AdSdkConfig.sessionFlagDelta = false;
                            AdSdkConfig.sessionFlagEcho = false;
                            AdSdkConfig.sessionFlagGolf = false;
                            AdSdkConfig.sessionFlagHotel = false;
                            AdSdkConfig.sessionFlagFoxtrot = false;
                            AdSdkConfig.sessionFlagIndia = false;
                            AdSdkConfig.sessionFlagAlpha = false;
                            AdSdkConfig.sessionFlagJuliett = false;
                            AdSdkConfig.sessionFlagLima = false;
                            AdSdkConfig.sessionFlagKilo = false;
                            AdSdkConfig.sessionFlagMike = false;
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }
            });

            new ForegroundMonitor().register(mApp, new ForegroundMonitor.ForegroundListener() {

                @Override
                public void onForeground() {
                    mStartTimeMillis = System.currentTimeMillis();
                }

                @Override
                public void onBackground() {
                    // Elapsed milliseconds are divided by 1000 with truncation: a foreground at
                    // 10,000 ms and a background at 75,500 ms report 65 seconds.
                    AdLoader.getInstance().reportUsageDuration(AdSdkConfig.getAppId(), (int) ((System.currentTimeMillis() - mStartTimeMillis) / 1000));
                }
            });
        }
    }


    public static void setOaid(String oaid) {
        // Invalid values update neither the in-memory field nor the stored copy, so the previous
        // OAID survives.
        if (!StringUtils.isInvalid(oaid)) {
            mOaid = oaid;
            SpStore.getInstance().putString2("s_oaid", oaid);
        }
    }

    /**
     * 设置测试数据(Debug模式条件下)
     *
     * @param sn 多个用";"隔开
     */
    @Deprecated
    @SuppressLint("WrongConstant")
    public static void t(String sn) {
        // Acts only in debug mode; an empty string clears mT.
        if (DebugLog.isEnabled()) {
            if (TextUtils.isEmpty(sn)) {
                mT = null;
            } else {
                if (sn.contains(";")) {
                    // String.split drops trailing empty pieces, so "a;b;" gives ["a", "b"], the
                    // same as "a;b".
                    String[] mSns = sn.split(";");
                    mT = new String[mSns.length];
                    for (int i = 0; i < mSns.length; i++) {
                        mT[i] = mSns[i];
                    }
                } else {
                    mT = new String[1];
                    mT[0] = sn;
                }
            }
            Toast.makeText(mApp, "设置成功，测试专用", 1000).show();
        }
    }
}
