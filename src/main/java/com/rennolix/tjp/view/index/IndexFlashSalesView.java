package com.rennolix.tjp.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.index.IndexFlashSalesGoodsGridAdapter;
import com.rennolix.tjp.adapter.index.IndexFlashSalesTitleAdapter;
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;
import com.rennolix.tjp.biyingniao.model.index.IndexFlashSalesModel;

import java.util.List;

/**
 * The home page's flash sales: the sessions of the day and three goods of the one on now (else
 * of the first). Any tap opens the flash-sale list.
 */
public class IndexFlashSalesView extends LinearLayout {

    private final RecyclerView titleRecyclerView, goodsRecyclerView;
    private ConnectCallback callback;

    public IndexFlashSalesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.index_flash_sales_view, this);
        titleRecyclerView = findViewById(R.id.titleRecyclerView);
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        goodsRecyclerView = findViewById(R.id.goodsRecyclerView);
        goodsRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        findViewById(R.id.moreBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
    }

    public void setCallback(ConnectCallback callback) {
        this.callback = callback;
    }

    public void initFlashSales(List<IndexFlashSalesModel> sessions) {
        IndexFlashSalesModel shown = sessions.get(0);
        for (IndexFlashSalesModel session : sessions) {
            if (session.getStatus() == 1) {
                shown = session;
            }
        }
        titleRecyclerView.setAdapter(new IndexFlashSalesTitleAdapter(getContext(), sessions, new IndexFlashSalesTitleAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, IndexFlashSalesModel model) {
                open();
            }
        }));
        List<BynFlashSalesGoodsModel> goods = shown.getData().subList(0, Math.min(3, shown.getData().size()));
        goodsRecyclerView.setAdapter(new IndexFlashSalesGoodsGridAdapter(getContext(), goods, new IndexFlashSalesGoodsGridAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, BynFlashSalesGoodsModel model) {
                open();
            }
        }));
    }

    private void open() {
        if (callback != null) {
            callback.itemCallback();
        }
    }

    public interface ConnectCallback {
        void itemCallback();
    }
}
