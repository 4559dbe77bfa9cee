package cn.jiguang.junion.common.util;

import android.app.Application;
import android.content.Context;

import java.util.UUID;

/**
 * Holds the host application for the SDK, and the id of this load (one per process start), which
 * reports carry.
 */
public class AppContext {

    private static Application application;
    private static final String loadId = UUID.randomUUID().toString().replace("-", "");

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Application get() {
        return application;
    }

    public static String getLoadId() {
        return loadId;
    }
}
