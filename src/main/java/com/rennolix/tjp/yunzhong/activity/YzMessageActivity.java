package com.rennolix.tjp.yunzhong.activity;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.mine.MessageAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.rennolix.model.PageData;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.mine.YzMessageModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.mine.YzMineUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 * The messages to the logged-in user.
 */
public class YzMessageActivity extends BaseProjectFragmentActivity {

    /**
     * 1-based page index. Refresh resets it to 1 and load-more increments it; above 1 the answer
     * is appended to the list.
     */
    protected int page = 1;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.title_list_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("消息中心");
        setSysTitleColor(R.color.white, true);
        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getMessages();
    }

    private void getMessages() {
        YzMineUtils.getInstance(this).getMessages(page, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String url, YzBaseModel model) {
                PageData<YzMessageModel> messages = gson.fromJson(model.data, new TypeToken<PageData<YzMessageModel>>() {}.getType());
                if (messages.getData().isEmpty() && page > 1) {
                    showToast("暂无数据");
                    return;
                }
                if (messages.getData().isEmpty()) {
                    showToast("暂无消息");
                }
                if (messageAdapter == null) {
                    messageAdapter = new MessageAdapter(YzMessageActivity.this, messages.getData());
                    recyclerView.setAdapter(messageAdapter);
                } else {
                    if (page > 1) {
                        for (YzMessageModel m : messages.getData()) {
                            messageAdapter.addItem(m);
                        }
                    } else {
                        messageAdapter.setModels(messages.getData());
                    }
                    messageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                if (page > 1) {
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
                getMessages();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getMessages();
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
