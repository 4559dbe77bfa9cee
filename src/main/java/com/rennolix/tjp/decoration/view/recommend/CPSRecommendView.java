/*
 * Renders a configurable recommended-goods block. initRecommend turns an untyped config object
 * into RemoteData with Jackson, applies its colors and title, picks a one-column list or a
 * two-column grid with a matching divider, and then hands the goods to getGoods. One adapter per
 * style is kept side by side, and whichever matches sortStyle is attached, so switching styles
 * reuses the adapter already built for that style. Every constructor calls initView first, so the
 * views and layout managers exist before initRecommend runs.
 */
package com.rennolix.tjp.decoration.view.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.goods.GoodsGridAdapter;
import com.rennolix.tjp.adapter.goods.GoodsItemCallback;
import com.rennolix.tjp.adapter.goods.GoodsListAdapter;
import com.rennolix.tjp.adapter.goods.GridDividerItemHeaderDecoration3;
import com.rennolix.tjp.adapter.goods.ListDividerItemHeaderDecoration2;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.recommend.data.AppData;
import com.rennolix.tjp.decoration.view.recommend.data.RemoteData;

import java.util.ArrayList;
import java.util.List;

public class CPSRecommendView extends CPSBaseView {

    private ConstraintLayout viewLin;
    private ImageView titleIconLeft;
    private ImageView titleIconLeftRight;
    private TextView title;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Starts at 1, which makes getGoods replace an existing adapter's items; above 1, getGoods
     * appends the new goods instead.
     */
    private int page = 1;
    private final ObjectMapper objectMapper = new ObjectMapper();
    private GoodsListAdapter goodsListAdapter;
    private GoodsGridAdapter goodsGridAdapter;
    /**
     * Holds the last sort_style from the config; getGoods reads this field rather than the config,
     * so it must be set before getGoods runs.
     */
    private String sortStyle = "1";
    /**
     * A missing goods list is replaced by an empty one, so getGoods never hands null from this
     * field to an adapter.
     */
    private List<BynGoodsModelV3> goods;

    public CPSRecommendView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CPSRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Builds both layout managers once, so initRecommend can switch between them on every call
     * without creating new ones.
     */
    private void initView() {
        // Lets the config carry fields that RemoteData does not declare without convertValue
        // throwing.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is why findViewById works on the next lines.
        LayoutInflater.from(getContext()).inflate(R.layout.cps_recommend_view, this, true);
        viewLin = findViewById(R.id.viewLin);
        titleIconLeft = findViewById(R.id.titleIconLeft);
        titleIconLeftRight = findViewById(R.id.titleIconLeftRight);
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void initRecommend(Object object) {
        try {
            // If this conversion fails, or any later step throws, the catch below skips the
            // remaining steps.
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            setBaseBackgroundColor(recyclerView, remoteData.getPreview_color());
            setBaseBackgroundColor(viewLin, remoteData.getPreview_color());

            setBaseImageTintList(titleIconLeft, remoteData.getIcon_color());
            setBaseImageTintList(titleIconLeftRight, remoteData.getIcon_color());
            setBaseTextColor(title, remoteData.getTitle_color());

            title.setText(remoteData.getTitle_text());
            sortStyle = remoteData.getSort_style();
            // Sort style "1" shows a single-column list, anything else a two-column grid
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            // Example: sort_style "1" gives a vertical list with the list divider; "2" gives the
            // two-column grid, whose divider is built with the preview color.
            if (remoteData.getSort_style().equals("1")) {
                // Earlier decorations are removed above, so only the divider for the current
                // style is on.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration2(getContext()));
                }
                recyclerView.setLayoutManager(linearLayoutManager);
            } else {
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration3(getContext(), remoteData.getPreview_color()));
                }
                recyclerView.setLayoutManager(gridLayoutManager);
            }
            // Runs after the layout manager is set, so the adapter that getGoods attaches is laid
            // out in the chosen style.
            getGoods(remoteData.getApp_data());
        } catch (Exception e) {
            // The exception is printed and swallowed, so a bad config does not reach the caller,
            // and the view keeps whatever the failed call had not yet replaced.
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void getGoods(AppData data) {
        // Returning here leaves both adapters untouched, so the previous goods stay on screen.
        if (data == null) {
            return;
        }
        if (data.getData() == null) {
            goods = new ArrayList<>();
        } else {
            goods = data.getData();
        }
        // The first call for a style creates and attaches that style's adapter; later calls append
        // to it (page above 1) or replace its items (page 1).
        if (sortStyle.equals("1")) {
            if (goodsListAdapter == null) {
                goodsListAdapter = new GoodsListAdapter(getContext(), goods, callback);
                recyclerView.setAdapter(goodsListAdapter);
            } else {
                if (page > 1) {
                    for (BynGoodsModelV3 good : goods) {
                        goodsListAdapter.addItem(good);
                    }
                } else {
                    goodsListAdapter.setModels(goods);
                }
                goodsListAdapter.notifyDataSetChanged();
            }
            // Needed when the style switches back: the list adapter already exists, but the
            // RecyclerView still holds the grid adapter from the other branch.
            if (recyclerView.getAdapter() != goodsListAdapter) {
                recyclerView.setAdapter(goodsListAdapter);
            }
            goodsListAdapter.notifyDataSetChanged();
        } else {
            if (goodsGridAdapter == null) {
                goodsGridAdapter = new GoodsGridAdapter(getContext(), goods, callback);
                recyclerView.setAdapter(goodsGridAdapter);
            } else {
                if (page > 1) {
                    if (goods != null && goods.size() > 0) {
                        for (BynGoodsModelV3 good : goods) {
                            goodsGridAdapter.addItem(good);
                        }
                        goodsGridAdapter.notifyDataSetChanged();
                    }
                } else {
                    goodsGridAdapter.setModels(goods);
                    goodsGridAdapter.notifyDataSetChanged();
                }
            }
            if (recyclerView.getAdapter() != goodsGridAdapter) {
                recyclerView.setAdapter(goodsGridAdapter);
            }
            goodsGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards the tapped item's position and model to cpsCallback; when no listener is set, the
     * tap is dropped.
     */
    GoodsItemCallback callback = new GoodsItemCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 model) {
            if (cpsCallback != null) {
                cpsCallback.onCPSBynGoodsConnectCallback(position, model);
            }
        }
    };
}
