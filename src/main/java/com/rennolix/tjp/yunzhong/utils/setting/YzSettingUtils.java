package com.rennolix.tjp.yunzhong.utils.setting;

import android.content.Context;

import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

/**
 * The app's settings on the Yunzhong server: the newest version and the page setting.
 */
public class YzSettingUtils extends YzBaseApiUtils {

    private static YzSettingUtils instance;

    private YzSettingUtils(Context context) {
        super(context);
    }

    public static YzSettingUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new YzSettingUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * newInstance true gives a client of its own instead of the shared one.
     */
    public static YzSettingUtils getInstance(Context context, boolean newInstance) {
        return newInstance ? new YzSettingUtils(context.getApplicationContext()) : getInstance(context);
    }

    /**
     * Answers the AppVersionModel of the newest version; the caller compares version codes.
     */
    public void getCpsAppVersion(String packageName, int versionCode, YzHttpCallback callback) {
        getDataTask("/api/app/version", form("package", packageName, "version_code", String.valueOf(versionCode)), callback);
    }

    /**
     * Answers {member_cancel_status, bottom_menu: [...], colours} as YzCpsPageSettingModel reads it.
     */
    public void getCpsPageSetting(YzHttpCallback callback) {
        getDataTask("/api/app/page_setting", form(), callback);
    }
}
