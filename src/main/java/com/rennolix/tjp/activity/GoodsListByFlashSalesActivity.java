package com.rennolix.tjp.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.goods.GoodsFlashSalesListAdapter;
import com.rennolix.tjp.adapter.index.IndexFlashSalesTitleAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;
import com.rennolix.tjp.biyingniao.model.index.IndexFlashSalesModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.index.BynIndexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The day's flash sales: the sessions as tabs (the one on now marked), the goods of the session
 * chosen (at first the one on now) below; 马上抢 opens a goods item's detail.
 */
public class GoodsListByFlashSalesActivity extends BaseProjectFragmentActivity {

    private RecyclerView titleRecyclerView, recyclerView;
    private GoodsFlashSalesListAdapter goodsFlashSalesListAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.goods_list_by_flash_sales_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("限时抢购");
        titleRecyclerView = findViewById(R.id.titleRecyclerView);
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BynIndexUtils.getInstance(this).getFlashSales(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String url, BynBaseModel model) {
                List<IndexFlashSalesModel> sessions = gson.fromJson(model.data, new TypeToken<List<IndexFlashSalesModel>>() {
                }.getType());
                initSessions(sessions);
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initSessions(List<IndexFlashSalesModel> sessions) {
        if (sessions.isEmpty()) {
            return;
        }
        IndexFlashSalesModel shown = sessions.get(0);
        for (IndexFlashSalesModel session : sessions) {
            if (session.getStatus() == 1) {
                shown = session;
            }
        }
        titleRecyclerView.setAdapter(new IndexFlashSalesTitleAdapter(this, sessions, new IndexFlashSalesTitleAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, IndexFlashSalesModel model) {
                goodsFlashSalesListAdapter.setModels(model.getData());
                goodsFlashSalesListAdapter.notifyDataSetChanged();
            }
        }));
        goodsFlashSalesListAdapter = new GoodsFlashSalesListAdapter(this, shown.getData(), new GoodsFlashSalesListAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, BynFlashSalesGoodsModel model) {
                Map<String, Object> data = new HashMap<>();
                data.put("0", 1);
                data.put("1", model.getItem_id());
                data.put("2", "");
                jumpActivity(GoodsInfoActivity.class, false, data);
            }
        });
        recyclerView.setAdapter(goodsFlashSalesListAdapter);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
