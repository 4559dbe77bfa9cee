package com.rennolix.tjp.yunzhong.utils.theme;

import android.content.Context;

import com.google.gson.Gson;
import com.rennolix.tjp.yunzhong.model.cps.YzCpsPageSettingModel;
import com.rennolix.tjp.yunzhong.sp.YzSpImp;

/**
 * Reads the page setting MyApp stored.
 */
public class YzThemeUtils {

    private static YzThemeUtils instance;
    private final Context context;

    private YzThemeUtils(Context context) {
        this.context = context;
    }

    public static YzThemeUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new YzThemeUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Null when no page setting is stored.
     */
    public YzCpsPageSettingModel getYzCpsPageSettingModel() {
        return new Gson().fromJson(YzSpImp.getInstance(context).getCpsMenu(), YzCpsPageSettingModel.class);
    }
}
