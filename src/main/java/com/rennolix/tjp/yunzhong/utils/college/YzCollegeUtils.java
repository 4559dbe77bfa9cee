package com.rennolix.tjp.yunzhong.utils.college;

import android.content.Context;

import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.base.YzBaseApiUtils;

/**
 * The college: essay categories and their essays.
 */
public class YzCollegeUtils extends YzBaseApiUtils {

    private static YzCollegeUtils instance;

    private YzCollegeUtils(Context context) {
        super(context);
    }

    public static YzCollegeUtils getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new YzCollegeUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers EssayCategoryData, page from 1.
     */
    public void getCollegeList(int page, YzHttpCallback callback) {
        getDataTask("/api/college/list", form("page", String.valueOf(page)), callback);
    }

    /**
     * Answers the essays of a category as {"data": [EssayModel]}, page from 1.
     */
    public void getEssayList(int id, int page, YzHttpCallback callback) {
        getDataTask("/api/college/essays", form("id", String.valueOf(id), "page", String.valueOf(page)), callback);
    }
}
