package com.rennolix.tjp.view.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rennolix.tjp.R;

/**
 * The sort bar of a goods list: 综合 (""), 销量 ("sales") and 价格, which toggles between
 * "price_asc" and "price_desc". A tap reports the new sort; the list then marks it with
 * switchSortTag.
 */
public class GoodsFilterView extends LinearLayout implements View.OnClickListener {

    private TextView sortDefault, sortSales, sortPrice;
    private GoodsFilterCallback callback;
    private String sort = "";
    /**
     * The kind of list (0 a search, 1 an album); both show the same sorts.
     */
    private int type;

    public GoodsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.goods_filter_view, this);
        sortDefault = findViewById(R.id.sortDefault);
        sortSales = findViewById(R.id.sortSales);
        sortPrice = findViewById(R.id.sortPrice);
        sortDefault.setOnClickListener(this);
        sortSales.setOnClickListener(this);
        sortPrice.setOnClickListener(this);
        switchSortTag("", false);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void initGoodsFilter(GoodsFilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Marks the tab of the sort; isBottom (the pinned copy of the bar) changes nothing here.
     */
    public void switchSortTag(String sort, boolean isBottom) {
        this.sort = sort;
        mark(sortDefault, sort.isEmpty());
        mark(sortSales, sort.equals("sales"));
        mark(sortPrice, sort.startsWith("price"));
        sortPrice.setText(sort.equals("price_asc") ? "价格↑" : sort.equals("price_desc") ? "价格↓" : "价格");
    }

    private void mark(TextView tab, boolean selected) {
        tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.colorAccent : R.color.text_color_3));
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        if (v == sortDefault) {
            callback.filterChange("");
        } else if (v == sortSales) {
            callback.filterChange("sales");
        } else {
            callback.filterChange(sort.equals("price_asc") ? "price_desc" : "price_asc");
        }
    }

    public interface GoodsFilterCallback {
        void filterChange(String sort);

        void filterCouponChange(int couponSwitch);
    }
}
