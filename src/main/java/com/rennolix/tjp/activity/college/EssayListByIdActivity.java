package com.rennolix.tjp.activity.college;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.essay.EssayHorizontalListAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.rennolix.model.EssayModel;
import com.rennolix.tjp.rennolix.model.PageData;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.college.YzCollegeUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The essays of one category (extras "0" id, "1" title); an essay opens its page.
 */
public class EssayListByIdActivity extends BaseProjectFragmentActivity {

    /**
     * 1-based page index. Refresh resets it to 1 and load-more increments it; above 1 the answer
     * is appended to the list.
     */
    protected int page = 1;
    private int refreshGeneration;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private EssayHorizontalListAdapter essayAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.title_list_activity);
    }

    @Override
    public void findViewById() {
        setTitleView(getIntent().getStringExtra("1"));
        setSysTitleColor(R.color.white, true);
        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getEssays();
    }

    private void getEssays() {
        final int requestGeneration = refreshGeneration;
        YzCollegeUtils.getInstance(this).getEssayList(getIntent().getIntExtra("0", 0), page, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String url, YzBaseModel model) {
                if (requestGeneration != refreshGeneration) {
                    return;
                }
                PageData<EssayModel> essays = gson.fromJson(model.data, new TypeToken<PageData<EssayModel>>() {}.getType());
                if (essays.getData().isEmpty() && page > 1) {
                    page--;
                    showToast("暂无数据");
                    return;
                }
                if (essayAdapter == null) {
                    essayAdapter = new EssayHorizontalListAdapter(EssayListByIdActivity.this, essays.getData(), callback);
                    recyclerView.setAdapter(essayAdapter);
                } else {
                    if (page > 1) {
                        for (EssayModel m : essays.getData()) {
                            essayAdapter.addItem(m);
                        }
                    } else {
                        essayAdapter.setModels(essays.getData());
                    }
                    essayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                if (requestGeneration == refreshGeneration && page > 1) {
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

    private EssayHorizontalListAdapter.ConnectCallback callback = new EssayHorizontalListAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, EssayModel model) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", model.getUrl());
            map.put("1", model.getTitle());
            jumpActivity(EssayInfoActivity.class, false, map);
        }
    };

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
                refreshGeneration++;
                page = 1;
                getEssays();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getEssays();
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
