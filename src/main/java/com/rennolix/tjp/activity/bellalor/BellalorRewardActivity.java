/*
 * Shows a paged list of advert reward records with pull-to-refresh and load-more. onCreate and the
 * refresh gesture both go through initAdvertReward, which resets page to 1 before requesting,
 * while load-more raises page by one and requests the next page. Each response is parsed by gson
 * into AdvertRewardData and handed to initView, which replaces the adapter's rows for page 1 and
 * appends rows for later pages. The shared page field links requests, responses and the rollback
 * on failure.
 */
package com.rennolix.tjp.activity.bellalor;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.advert.AdvertRewardLogAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.advert.AdvertRewardData;
import com.rennolix.tjp.yunzhong.model.advert.AdvertRewardLogModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.advert.YzAdvertUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BellalorRewardActivity extends BaseProjectFragmentActivity  {

    // 顶部刷新
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private AdvertRewardLogAdapter advertRewardLogAdapter;
    /**
     * Holds only the items of the most recent response; the adapter keeps the accumulated rows.
     */
    private List<AdvertRewardLogModel> models;

    /**
     * Gson target type for the data payload of every reward-log response.
     */
    private Type type = new TypeToken<AdvertRewardData>() {}.getType();

    /**
     * Page of the newest request; starts at 1, is reset to 1 by each refresh and is rolled back by
     * one when the newest later page fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing true shows the loading dialog only for the first load; onComplete of the request
        // callback closes it.
        initAdvertReward(true);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.top_flow_reward_activity);
    }

    @Override
    public void findViewById() {

        setTitleView("奖励记录");

        setSysTitleColor(R.color.white, true);

        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);

        // The refresh header is a progress spinner tinted with text_color_6.
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(header);

        recyclerView = findViewById(R.id.recyclerView);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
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

                // Refresh skips the loading dialog and restarts at page 1; the header is closed
                // right away, not when the response arrives.
                initAdvertReward(false);

                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);

                // Example: after pages 1 and 2 have loaded, page is 2, so this requests page 3; if
                // that fails, onFailureCallback sets page back to 2 so the next load-more asks for
                // 3 again.
                page += 1;

                getAdvertReward();

                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    /**************************************** 处理广告奖励记录  ************************************************/

    private void initAdvertReward(boolean showLoading) {

        if (showLoading) {
            showSweetDialogLoading("加载中...");
        }

        // Resetting here makes any pending later page stale, and its response is then dropped in
        // onSuccessCallback.
        page = 1;

        getAdvertReward();
    }

    private void getAdvertReward() {
        // The page this request was sent for; page may change before the response arrives.
        final int requestPage = page;
        YzAdvertUtils.getInstance(this).flyersAdvertLogReward(requestPage, new YzHttpCallback(){

            @Override
            public void onSuccessCallback(String message) {

            }

            @Override
            public void onSuccessCallback(String message, YzBaseModel model) {
                // model.data holds the JSON payload; it is parsed before the staleness check.
                AdvertRewardData adModel = gson.fromJson(model.data, type);
                // A later page requested before a refresh started no longer belongs to the list.
                if (requestPage > page) {
                    return;
                }
                // initView decides between replace and append from page, so it sees the requested one.
                int currentPage = page;
                page = requestPage;
                initView(adModel);
                page = currentPage;
            }

            @Override
            public void onFailureCallback(int code, String message) {
                // Only the newest request for a later page rolls back; a failed page 1 or an older
                // request leaves page untouched, so page never goes below 1 here.
                if (requestPage > 1 && requestPage == page) {
                    page--;
                }
                showToast(message);
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
                // Closes the loading dialog opened by initAdvertReward(true).
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    /**
     * A null data list counts as empty. The first response creates the adapter with its items
     * whatever its page; after that, page above 1 appends items and skips empty pages, while page
     * 1 replaces every row.
     */
    private void initView(AdvertRewardData data) {
        if (data.getData() == null) {
            this.models = new ArrayList<>();
        } else {
            this.models = data.getData();
        }

        if (advertRewardLogAdapter == null) {
            advertRewardLogAdapter = new AdvertRewardLogAdapter(this, models, null);
            recyclerView.setAdapter(advertRewardLogAdapter);
        } else {
            if (page > 1) {
                if (models != null && models.size()  > 0) {
                    for (AdvertRewardLogModel model : models) {
                        advertRewardLogAdapter.addItem(model);
                    }
                    advertRewardLogAdapter.notifyDataSetChanged();
                }
            } else {
                advertRewardLogAdapter.setModels(models);
                advertRewardLogAdapter.notifyDataSetChanged();
            }
        }
    }
}
