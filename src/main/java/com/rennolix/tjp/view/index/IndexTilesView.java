package com.rennolix.tjp.view.index;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.R;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.index.IndexGoodsAdvertModel;

import java.util.List;

/**
 * Home tiles in rows: each a picture over its title; a tap opens the tile's target.
 */
class IndexTilesView extends LinearLayout {

    private IndexViewCallback indexViewCallback;

    IndexTilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setIndexViewCallback(IndexViewCallback indexViewCallback) {
        this.indexViewCallback = indexViewCallback;
    }

    void initTiles(List<IndexGoodsAdvertModel> models, int columns, int imageHeightDp) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = null;
        for (int i = 0; i < models.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            final IndexGoodsAdvertModel model = models.get(i);
            LinearLayout tile = new LinearLayout(getContext());
            tile.setOrientation(VERTICAL);
            tile.setGravity(Gravity.CENTER_HORIZONTAL);
            tile.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setImageURI(Uri.parse(BynUtils.getHttpsUrl(model.getImage())));
            tile.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (imageHeightDp * density)));
            TextView title = new TextView(getContext());
            title.setText(model.getTitle());
            title.setTextSize(12);
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_3));
            tile.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tile.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (indexViewCallback != null) {
                        indexViewCallback.indexViewItemCallback(position, model.getTitle(), model.getNeed_login(),
                                model.getTarget_type(), model.getTarget());
                    }
                }
            });
            row.addView(tile, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // The last row keeps the column width when it is not full.
        while (row != null && row.getChildCount() < columns) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }
}
