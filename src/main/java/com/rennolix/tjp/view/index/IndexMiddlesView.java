package com.rennolix.tjp.view.index;

import android.content.Context;
import android.util.AttributeSet;

import com.rennolix.tjp.biyingniao.model.index.IndexGoodsAdvertModel;

import java.util.List;

/**
 * The wide pictures in the middle of the home page, turning like the banner.
 */
public class IndexMiddlesView extends IndexBannerView {

    public IndexMiddlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initMiddles(List<IndexGoodsAdvertModel> models) {
        initBanner(models);
    }
}
