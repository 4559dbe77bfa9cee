package com.rennolix.tjp.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.order.OrderAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.order.v3.BynOrderUtilsV3;
import com.rennolix.tjp.rennolix.model.OrderModel;
import com.rennolix.tjp.rennolix.model.PageData;
import com.rennolix.tjp.yunzhong.YzUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.List;

/**
 * The user's orders, one tab per order channel (the first, 全部, is every channel). Subclasses
 * change the channels, the title and the call.
 */
public class OrderActivity extends BaseProjectFragmentActivity {

    /**
     * 1-based page index of the shown channel. switchChannel resets it to 1 and load-more
     * increments it; above 1 showOrders appends the result.
     */
    protected int page = 1;
    private int channel;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private LinearLayout channelLin;
    private RecyclerView recyclerView;
    private OrderAdapter orderAdapter;
    private List<String> channels;
    protected int requestSeq;

    @Override
    public void setContentView() {
        setContentView(R.layout.order_activity);
    }

    @Override
    public void findViewById() {
        setTitleView(getTitleString());
        setSysTitleColor(R.color.white, true);
        channelLin = findViewById(R.id.channelLin);
        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        channels = getChannels();
        for (int i = 0; i < channels.size(); i++) {
            final int channel = i;
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.order_channel_item, channelLin, false);
            tab.setText(channels.get(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchChannel(channel);
                }
            });
            channelLin.addView(tab);
        }
        switchChannel(0);
    }

    private void switchChannel(int channel) {
        this.channel = channel;
        page = 1;
        requestSeq++;
        for (int i = 0; i < channelLin.getChildCount(); i++) {
            ((TextView) channelLin.getChildAt(i)).setTextColor(ContextCompat.getColor(this, i == channel ? R.color.colorAccent : R.color.text_color_6));
        }
        getOrders(channel);
    }

    protected List<String> getChannels() {
        return YzUtils.getOrderChannel(this);
    }

    protected String getTitleString() {
        return "我的订单";
    }

    /**
     * Asks for the channel's orders of the current page and hands the answer to showOrders.
     */
    protected void getOrders(int channel) {
        final int seq = requestSeq;
        BynOrderUtilsV3.getInstance(this).getOrderList(channel, page, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String url, BynBaseModel model) {
                if (seq != requestSeq) {
                    return;
                }
                showOrders(model.data);
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                if (seq == requestSeq && page > 1) {
                    page--;
                }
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

    protected void showOrders(String data) {
        PageData<OrderModel> orders = gson.fromJson(data, new TypeToken<PageData<OrderModel>>() {}.getType());
        if (orders.getData().isEmpty() && page > 1) {
            showToast("暂无数据");
            return;
        }
        if (orders.getData().isEmpty()) {
            showToast("暂无订单");
        }
        if (orderAdapter == null) {
            orderAdapter = new OrderAdapter(this, orders.getData(), channels);
            recyclerView.setAdapter(orderAdapter);
        } else {
            if (page > 1) {
                for (OrderModel o : orders.getData()) {
                    orderAdapter.addItem(o);
                }
            } else {
                orderAdapter.setModels(orders.getData());
            }
            orderAdapter.notifyDataSetChanged();
        }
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
                switchChannel(channel);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getOrders(channel);
                refreshLayout.finishLoadmore();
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
        return true;
    }
}
