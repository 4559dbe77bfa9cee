/*
 * Shows a goods list in a RecyclerView whose layout is chosen by remote configuration. initGoods
 * converts a loosely typed object into RemoteData and applies the background. It then swaps the
 * layout manager and divider decoration for the chosen style and passes the goods list to
 * getGoods. getGoods builds the shared YzGoodsGridAdapter on the first call and afterwards only
 * updates it. Item taps from the adapter are passed through callback to the base view's
 * cpsCallback, and every constructor runs initView so the views exist before initGoods is called.
 */
package com.rennolix.tjp.decoration.view.goods.yz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.goods.GridDividerItemHeaderDecoration4;
import com.rennolix.tjp.adapter.goods.GridDividerItemHeaderDecoration5;
import com.rennolix.tjp.adapter.goods.GridDividerItemHeaderDecoration6;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.goods.yz.adapter.YzGoodsGridAdapter;
import com.rennolix.tjp.decoration.view.goods.yz.data.GoodsDataModel;
import com.rennolix.tjp.decoration.view.goods.yz.data.RemoteData;

import java.util.List;

public class YzGoodsListView extends CPSBaseView {

    private RecyclerView recyclerView;
    private ConstraintLayout rootView;
    /**
     * Chooses in getGoods between replacing the adapter's items (1) and appending to them (above
     * 1).
     */
    private int page = 1;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private List<GoodsDataModel> goods;
    /**
     * Converts the raw object given to initGoods into RemoteData; it is configured once in
     * initView, before any conversion happens.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Style code copied from the remote sort_style.choose_icon; it is read when getGoods first
     * creates the adapter.
     */
    private String sort_style = "2";
    private YzGoodsGridAdapter goodsGridAdapter;
    /**
     * Passes an adapter item tap, with its position and model, on to the listener held by the base
     * view.
     */
    private YzGoodsGridAdapter.ConnectCallback callback = new YzGoodsGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, GoodsDataModel dataModel) {
            cpsCallback.onYzGoodsConnectCallback(position, dataModel);
        }
    };

    public YzGoodsListView(@NonNull Context context) {
        super(context);
        initView();
    }

    public YzGoodsListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YzGoodsListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public YzGoodsListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Each constructor calls this, so the layout is inflated and both layout managers exist before
     * initGoods switches between them.
     */
    private void initView() {
        // 是字段在实体类中不存在不会导致解析出错
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        LayoutInflater.from(getContext()).inflate(R.layout.yz_goods_list_view, this, true);

        rootView = findViewById(R.id.rootView);
        recyclerView = findViewById(R.id.recyclerView);

        // Two spans is only the start value; initGoods sets span count and orientation again for
        // each grid style.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);

        linearLayoutManager = new LinearLayoutManager(getContext());
        // Used only by style "5", which scrolls the items in a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    public void initGoods(Object object) {
        try {
            // A failed conversion, or a null nested object read below, throws into the catch, and
            // every step after that point is skipped.
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);

            setBaseBackgroundColor(recyclerView, remoteData.getPreview_color());

            sort_style = remoteData.getSort_style().getChoose_icon();

            // Clears all decorations left by earlier calls so dividers don't pile up when a style
            // is applied again.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }

            // Example: choose_icon "4" gives a vertical grid of 3 spans with the
            // GridDividerItemHeaderDecoration5 divider. A value other than "2", "4" or "5" keeps
            // whatever layout manager was set before and adds no divider.
            switch (remoteData.getSort_style().getChoose_icon()) {
                case "2":
                    // 双列
                    gridLayoutManager.setSpanCount(2);
                    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    // Earlier decorations are removed above, so only the divider for the current
                    // style and color is on.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration4(getContext(), remoteData.getPreview_color()));
                    }
                    break;
                case "4":
                    // 三列
                    gridLayoutManager.setSpanCount(3);
                    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration5(getContext(), remoteData.getPreview_color()));
                    }
                    break;
                case "5":
                    // 横向列表
                    recyclerView.setLayoutManager(linearLayoutManager);
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration6(getContext(), remoteData.getPreview_color()));
                    }
                    break;
            }

            // 商品数据
            getGoods(remoteData.getList().getData(), remoteData.getItem_radius(), remoteData.getContent_list(), remoteData.getDisable_good(), remoteData.isShow_price_text());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null data returns at once, so the adapter keeps its earlier items and display settings.
     */
    private void getGoods(List<GoodsDataModel> datas, int item_radius, List<String> content_list, String disable_good, boolean show_price_text) {
        if (datas == null) return;

        goods = datas;

        // 商品
        if (goodsGridAdapter == null) {
            // First call only: the adapter is built with the list, style and content settings and
            // attached. Later calls reuse it and only update its settings and items.
            goodsGridAdapter = new YzGoodsGridAdapter(getContext(), goods, sort_style, content_list, disable_good,callback);
            goodsGridAdapter.setBorder_radius(item_radius);
            goodsGridAdapter.setContent_list(content_list);
            goodsGridAdapter.setShow_price_text(show_price_text);
            recyclerView.setAdapter(goodsGridAdapter);
        } else {
            goodsGridAdapter.setBorder_radius(item_radius);
            goodsGridAdapter.setContent_list(content_list);
            goodsGridAdapter.setShow_price_text(show_price_text);

            if (page > 1) {
                if (goods != null && goods.size() > 0) {
                    for (GoodsDataModel data : goods) {
                        goodsGridAdapter.addItem(data);
                    }
                }
            } else {
                goodsGridAdapter.setModels(goods);
            }
        }

        // Runs on both paths, so a new adapter, or a changed radius, content list or price flag,
        // is redrawn.
        goodsGridAdapter.notifyDataSetChanged();
    }
}
