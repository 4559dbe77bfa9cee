package com.rennolix.tjp.yunzhong.activity;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.mine.FansAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.rennolix.model.PageData;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.mine.YzFansModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.mine.YzMineUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 * The users the logged-in user invited.
 */
public class YzFansActivity extends BaseProjectFragmentActivity {

    /**
     * 1-based page index. Refresh resets it to 1 and load-more increments it; above 1 the answer
     * is appended to the list.
     */
    protected int page = 1;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private FansAdapter fansAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.title_list_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("我的粉丝");
        setSysTitleColor(R.color.white, true);
        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getFans();
    }

    private void getFans() {
        YzMineUtils.getInstance(this).getFans(page, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String url, YzBaseModel model) {
                PageData<YzFansModel> fans = gson.fromJson(model.data, new TypeToken<PageData<YzFansModel>>() {}.getType());
                if (fans.getData().isEmpty() && page > 1) {
                    showToast("暂无数据");
                    return;
                }
                if (fans.getData().isEmpty()) {
                    showToast("暂无粉丝");
                }
                if (fansAdapter == null) {
                    fansAdapter = new FansAdapter(YzFansActivity.this, fans.getData());
                    recyclerView.setAdapter(fansAdapter);
                } else {
                    if (page > 1) {
                        for (YzFansModel m : fans.getData()) {
                            fansAdapter.addItem(m);
                        }
                    } else {
                        fansAdapter.setModels(fans.getData());
                    }
                    fansAdapter.notifyDataSetChanged();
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
                getFans();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getFans();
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
