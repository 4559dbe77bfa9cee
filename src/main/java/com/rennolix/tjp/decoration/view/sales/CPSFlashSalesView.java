/*
 * Renders a flash-sales block: a horizontal row of sessions above a three-column grid of one
 * session's goods. initFlashSales converts an untyped config into RemoteData with Jackson, applies
 * the title and background colors, and passes the session list with its three font colors to
 * initData. initData reuses both adapters once they are built, chooses which session's goods to
 * show, and hides the whole view when there are no sessions. A tap on the block, on a session or
 * on a goods item raises the same argument-free onCPSFlashSalesViewConnectCallback.
 */
package com.rennolix.tjp.decoration.view.sales;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.rennolix.tjp.adapter.index.IndexFlashSalesGoodsGridAdapter;
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.sales.adapter.CPSFlashSalesTitleAdapter;
import com.rennolix.tjp.decoration.view.sales.data.AppData;
import com.rennolix.tjp.decoration.view.sales.data.RemoteData;

import java.util.List;

public class CPSFlashSalesView extends CPSBaseView implements View.OnClickListener {

    private ConstraintLayout mainView;
    private TextView title;
    private RecyclerView recyclerView;
    private RecyclerView goodsRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private final ObjectMapper objectMapper = new ObjectMapper();
    private CPSFlashSalesTitleAdapter cpsFlashSalesTitleAdapter;
    private IndexFlashSalesGoodsGridAdapter indexFlashSalesGoodsGridAdapter;
    /**
     * Index of the session whose goods are shown. It is not reset between loads, so if no session
     * has status 1, the index from the previous load is kept while it is still in range, else 0.
     */
    private int position = 0;
    public CPSFlashSalesView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CPSFlashSalesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CPSFlashSalesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CPSFlashSalesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Lets the config carry fields that RemoteData does not declare without convertValue
        // throwing.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater.from(context).inflate(R.layout.cps_flash_sales_view, this, true);
        mainView = findViewById(R.id.mainView);
        title = findViewById(R.id.title);
        goodsRecyclerView = findViewById(R.id.goodsRecyclerView);
        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // The session list scrolls horizontally, while the goods below are laid out in three
        // vertical columns.
        recyclerView.setLayoutManager(linearLayoutManager);
        gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        goodsRecyclerView.setLayoutManager(gridLayoutManager);
        mainView.setOnClickListener(this);
    }

    public void initFlashSales(Object object) {
        try {
            // A conversion failure, or any later exception, is printed and swallowed, so the
            // remaining steps are skipped and the view keeps what it showed before them.
            RemoteData data = objectMapper.convertValue(object, RemoteData.class);
            setBaseTextColor(title, data.getTitle_color());
            setBaseBackgroundColor(mainView, data.getPreview_color());
            initData(data.getApp_data(), data.getFont_bg_color(), data.getFont_color(), data.getFont_default_color());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initData(List<AppData> data, String bgColor, String textColorStart, String textColorEnd) {
        if (cpsFlashSalesTitleAdapter == null) {
            cpsFlashSalesTitleAdapter = new CPSFlashSalesTitleAdapter(getContext(), data, indexFlashSalesTitleAdapterConnectCallback);
            cpsFlashSalesTitleAdapter.setBgFlashSalesColor(bgColor);
            cpsFlashSalesTitleAdapter.setTextFlashSalesColor(textColorStart);
            cpsFlashSalesTitleAdapter.setTextFlashSalesDefaultColor(textColorEnd);
            recyclerView.setAdapter(cpsFlashSalesTitleAdapter);
        } else {
            cpsFlashSalesTitleAdapter.setModels(data);
            cpsFlashSalesTitleAdapter.setBgFlashSalesColor(bgColor);
            cpsFlashSalesTitleAdapter.setTextFlashSalesColor(textColorStart);
            cpsFlashSalesTitleAdapter.setTextFlashSalesDefaultColor(textColorEnd);
            cpsFlashSalesTitleAdapter.notifyDataSetChanged();
        }
        if (data != null && data.size() > 0) {
            // Show the goods of the last session whose status is 1
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getStatus()==1) {
                    position = i;
                }
            }
            // Example: position 3, kept from a load of five sessions, becomes 0 when the new list
            // has two sessions and none of them has status 1.
            if (position >= data.size()) {
                position = 0;
            }
            // Set again here because an earlier load with no sessions may have hidden the view.
            setVisibility(VISIBLE);
            if (indexFlashSalesGoodsGridAdapter == null) {
                // If the previous load had more sessions, a stale position at or past the size of
                // the current list has already been reset to 0 above.
                indexFlashSalesGoodsGridAdapter = new IndexFlashSalesGoodsGridAdapter(getContext(), data.get(position).getData(), indexFlashSalesGoodsGridAdapterConnectCallback);
                goodsRecyclerView.setAdapter(indexFlashSalesGoodsGridAdapter);
            } else {
                indexFlashSalesGoodsGridAdapter.setModels(data.get(position).getData());
                indexFlashSalesGoodsGridAdapter.notifyDataSetChanged();
            }
        } else {
            // A null or empty session list hides the block; the goods adapter keeps its old items
            // until the next non-empty load.
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // initView registers this listener only on mainView; the id check ignores any other view
        // that uses it.
        if (view.getId() == R.id.mainView) {
            if (cpsCallback != null) {
                cpsCallback.onCPSFlashSalesViewConnectCallback();
            }
        }
    }

    /**
     * The session index and model are ignored, so a session tap raises the same host callback as a
     * tap on the block.
     */
    private CPSFlashSalesTitleAdapter.ConnectCallback indexFlashSalesTitleAdapterConnectCallback = new CPSFlashSalesTitleAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, AppData model) {
            if (cpsCallback != null) {
                cpsCallback.onCPSFlashSalesViewConnectCallback();
            }
        }
    };
    /**
     * Goods taps likewise drop the position and model, so the host cannot tell which item was
     * tapped.
     */
    private IndexFlashSalesGoodsGridAdapter.ConnectCallback indexFlashSalesGoodsGridAdapterConnectCallback = new IndexFlashSalesGoodsGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynFlashSalesGoodsModel model) {
            if (cpsCallback != null) {
                cpsCallback.onCPSFlashSalesViewConnectCallback();
            }
        }
    };
}
