package com.rennolix.tjp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.goods.GoodsListAdapter;
import com.rennolix.tjp.adapter.goods.ListDividerItemHeaderDecoration2;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.goods.v2.BynGoodsData;
import com.rennolix.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.goods.v2.BynTaoBaoGoodsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's favourites as the server holds them, 20 a page, loaded again each time
 * the screen shows; a tap opens the detail. Without a login the login screen opens instead.
 */
public class CollectActivity extends BaseProjectFragmentActivity {

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private GoodsListAdapter goodsListAdapter;
    private final List<BynGoodsModelV3> goods = new ArrayList<>();
    private int page = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.collect_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("我的收藏");
        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
        emptyText = findViewById(R.id.emptyText);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration2(this));
        goodsListAdapter = new GoodsListAdapter(this, goods, new GoodsListAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, BynGoodsModelV3 model) {
                Map<String, Object> data = new HashMap<>();
                data.put("0", model.getPlatform_id());
                data.put("1", model.getItem_id());
                data.put("2", model.getActivity_id());
                jumpActivity(GoodsInfoActivity.class, false, data);
            }
        });
        recyclerView.setAdapter(goodsListAdapter);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                getCollect();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page += 1;
                getCollect();
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        getCollect();
    }

    private void getCollect() {
        final int loading = page;
        BynTaoBaoGoodsUtils.getInstance(this).getCollectList(loading, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String url, BynBaseModel model) {
                BynGoodsData data = gson.fromJson(model.data, BynGoodsData.class);
                if (loading == 1) {
                    goods.clear();
                }
                if (data.getData() != null) {
                    goods.addAll(data.getData());
                }
                goodsListAdapter.notifyDataSetChanged();
                emptyText.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                if (loading > 1 && loading == page) {
                    page--;
                }
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {
                jumpActivityAndFinish(getLoginActivity());
            }

            @Override
            public void onComplete() {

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
