package com.rennolix.tjp.biyingniao.utils.category.v3;

import android.content.Context;

import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;

/**
 * The goods categories.
 */
public class BynCategoryUtilsV3 extends BynBaseApiUtilsV3 {

    private static BynCategoryUtilsV3 instance;

    private BynCategoryUtilsV3(Context context) {
        super(context);
    }

    public static BynCategoryUtilsV3 getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BynCategoryUtilsV3(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Answers the top categories, a list of BynCategoryModelV3 each with its children.
     */
    public void getCategoryList(BynHttpCallback callback) {
        getDataTask("/api/v3/category/list", form(), callback);
    }
}
