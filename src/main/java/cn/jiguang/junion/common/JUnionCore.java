/*
 * Static entry point that forwards to JCoreInterface. The static initializer registers
 * JUnionActionHandler under the JUNION SDK type when the class first loads, which is before init
 * can run. init stores the Application in a shared field and starts the core; the other methods
 * delegate directly.
 */
package cn.jiguang.junion.common;

import android.app.Application;
import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.SdkType;
import cn.jiguang.junion.action.JUnionActionHandler;

import org.json.JSONObject;

public class JUnionCore {

    /**
     * Stays null until init is called.
     */
    public static Application application;

    static {
        JCoreInterface.initAction(SdkType.JUNION.name(), JUnionActionHandler.class);
    }

    public static void init(Application app) {
        application = app;
        JCoreInterface.init(app, true);
    }

    public static String getAppKey() {
        return JCoreInterface.getAppKey();
    }


    public static long getUid() {
        return JCoreInterface.getUid();
    }


    public static JSONObject fillBaseReport(JSONObject eventObj, String channel) {
        return JCoreInterface.fillBaseReport(eventObj, channel);
    }

    public static void report(Context context, JSONObject data, boolean encrypt) {
        JCoreInterface.report(context, data, encrypt);
    }

    public static void setDebugMode(boolean isDebug){
        JCoreInterface.setDebugMode(isDebug);
    }

}
