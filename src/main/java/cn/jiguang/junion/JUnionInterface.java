package cn.jiguang.junion;

import android.app.Application;
import android.os.Process;

import cn.jiguang.junion.base.SdkInfo;
import cn.jiguang.junion.common.JUnionCore;
import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.common.util.DeviceIdManager;
import cn.jiguang.junion.common.util.FSDevice;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.TaskExecutor;
import cn.jiguang.junion.common.util.TimeFormatter;
import cn.jiguang.junion.config.SdkState;
import cn.jiguang.junion.control.ControlManager;
import cn.jiguang.junion.data.net.ApiClient;
import cn.jiguang.junion.event.BaseReport;
import cn.jiguang.junion.event.InitReport;
import cn.jiguang.junion.inf.RequestCallback;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.ui.SdkInitializer;

/**
 * The SDK's entry for the host app: init(Application) once, in the main process. It sets up the
 * context, JCore, the app key, the device id and the remote control config; unless the control
 * config turns the SDK off (9002), it then opens the API client, sets up the UI part and the ad
 * config, and sends the init report. Until that, content requests are refused.
 */
public class JUnionInterface {

    private static final String TAG = "JUnion";
    private static boolean started = false;

    public static synchronized void init(final Application app) {
        if (started || app == null) {
            return;
        }
        String processName = TimeFormatter.getProcessName(app, Process.myPid());
        if (processName != null && !app.getPackageName().equals(processName)) {
            Logger.warn(TAG, "init skipped outside the main process: " + processName);
            return;
        }
        started = true;
        AppContext.init(app);
        JUnionCore.init(app);
        final String appKey = SdkInfo.getAppKey();
        FSDevice.AppCache.setCachedSecondary(appKey);
        DeviceIdManager.getInstance().init(app);
        ControlManager.init(app);
        ControlManager.checkControl(app, new RequestCallback() {
            @Override
            public void onSuccess() {
                startServices(app, appKey);
            }

            @Override
            public void onError(int code, String msg) {
                if (code == 9002) {
                    Logger.warn(TAG, "the SDK is turned off by its control config");
                    return;
                }
                // Without a control config the SDK runs on its default addresses.
                Logger.warn(TAG, "control config not available: " + code + " " + msg);
                startServices(app, appKey);
            }
        });
    }

    private static void startServices(final Application app, final String appKey) {
        TaskExecutor.INSTANCE.post(new Runnable() {
            @Override
            public void run() {
                SdkState.initialized = true;
                ApiClient.getInstance().init();
                SdkInitializer.getInstance().setApplication(app).setAppId(appKey).start();
                ReportManager.getInstance().setAppId(appKey);
                InitReport report = new InitReport();
                BaseReport.CommonInfo info = new BaseReport.CommonInfo();
                info.setUdid(DeviceIdManager.getInstance().getHudId());
                info.setSource(ControlManager.getContentServiceName());
                info.setNetworkType(FSDevice.Network.getDetailedNetworkType(app).getId());
                info.setSerialNumber(System.currentTimeMillis() / 1000);
                report.setCommonInfo(info);
                report.send(app);
            }
        });
    }

}
