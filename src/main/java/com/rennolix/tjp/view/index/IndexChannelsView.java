package com.rennolix.tjp.view.index;

import android.content.Context;
import android.util.AttributeSet;

import com.rennolix.tjp.biyingniao.model.index.IndexGoodsAdvertModel;

import java.util.List;

/**
 * The home page's channel cards, two a row.
 */
public class IndexChannelsView extends IndexTilesView {

    public IndexChannelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initChannels(List<IndexGoodsAdvertModel> models) {
        initTiles(models, 2, 80);
    }
}
