package com.rennolix.tjp.view.index;

import android.content.Context;
import android.util.AttributeSet;

import com.rennolix.tjp.biyingniao.model.index.IndexGoodsAdvertModel;

import java.util.List;

/**
 * The home page's icon grid, five a row.
 */
public class IndexZonesView extends IndexTilesView {

    public IndexZonesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initZones(List<IndexGoodsAdvertModel> models) {
        initTiles(models, 5, 44);
    }
}
