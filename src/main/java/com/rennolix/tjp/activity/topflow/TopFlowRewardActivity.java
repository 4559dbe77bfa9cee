/*
 * Loads and shows a paged list of advert reward records with pull-to-refresh and load-more.
 * Startup and pull-down both reset page to 1 through initAdvertReward, while load-more raises page
 * before it sends a request. Each response is checked against the shared page field. Responses for
 * pages newer than it are dropped, and the rest go to initView, which replaces the records for
 * page 1 and appends later pages.
 */
package com.rennolix.tjp.activity.topflow;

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

public class TopFlowRewardActivity extends BaseProjectFragmentActivity {

	private AdvertRewardLogAdapter advertRewardLogAdapter;
	private RecyclerView recyclerView;
	private TwinklingRefreshLayout twinklingRefreshLayout;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Holds only the latest response's records, not the whole list on screen; initView reassigns
	 * it on every response.
	 */
	private List<AdvertRewardLogModel> models;
	/**
	 * Gson target type for each response's data payload, built once and reused by every callback.
	 */
	private Type type = new TypeToken<AdvertRewardData>() {}.getType();
	/**
	 * Page of the most recent request that did not fail, starting at 1. initView appends only when this is above 1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only this first load shows the loading dialog, which onComplete dismisses.
		initAdvertReward(true);
	}

	@Override
	protected boolean isTitleView() {
		return true;
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	@Override
	protected boolean isIntentAnimation() {
		return true;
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
		ProgressLayout progressLayout = new ProgressLayout(this);
		progressLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
		twinklingRefreshLayout.setHeaderView(progressLayout);
		recyclerView = findViewById(R.id.recyclerView);
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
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
		//刷新监听
		twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				super.onRefresh(refreshLayout);
				// The refresh header is closed right away, not when the response arrives.
				initAdvertReward(false);
				refreshLayout.finishRefreshing();
			}

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				super.onLoadMore(refreshLayout);
				// Raised before the request so getAdvertReward sends the next page; if that
				// request fails, onFailureCallback lowers it again so another load-more retries
				// the same page.
				page++;
				getAdvertReward();
				refreshLayout.finishLoadmore();
			}
		});
	}

	//从第一页重新加载奖励记录
	private void initAdvertReward(boolean isLoading) {
		if (isLoading) {
			showSweetDialogLoading("加载中...");
		}
		// Resetting also makes any load-more still in flight stale. With page at 3, a refresh sets
		// it to 1, and the late page-3 response is then dropped.
		page = 1;
		getAdvertReward();
	}

	//请求数据
	private void getAdvertReward() {
		// The page this request was sent for; page may change before the response arrives.
		final int requestPage = page;
		YzAdvertUtils.getInstance(this).flyersAdvertLogReward(requestPage, new YzHttpCallback() {
			@Override
			public void onSuccessCallback(String msg) {

			}

			@Override
			public void onSuccessCallback(String msg, YzBaseModel data) {
				AdvertRewardData advertData = gson.fromJson(data.data, type);
				// A later page requested before a refresh started no longer belongs to the list.
				if (requestPage > page) {
					return;
				}
				// initView decides between replace and append from page, so it sees the requested one.
				int currentPage = page;
				page = requestPage;
				initView(advertData);
				// Restoring keeps the page a newer load-more set. If page became 2 before a page-1
				// response arrives, that response replaces the list as page 1 and page goes back
				// to 2.
				page = currentPage;
			}

			@Override
			public void onFailureCallback(int code, String msg) {
				// Only load-more raises page above 1, so this step-back never goes below the first
				// page.
				if (page > 1) {
					page--;
				}
				showToast(msg);
			}

			@Override
			public void onComplete() {
				dismissSweetAlertLoadingDialog();
			}

			@Override
			public void onAuthorizationFailureCallback() {

			}
		});
	}

	//奖励记录列表加载
	private void initView(AdvertRewardData advertData) {
		// A missing list becomes an empty one, so the adapter is never handed null from here.
		if (advertData.getData() == null) {
			models = new ArrayList<>();
		} else {
			models = advertData.getData();
		}
		// The adapter is created by the first successful response, whatever its page; later
		// responses replace or append below.
		if (advertRewardLogAdapter == null) {
			advertRewardLogAdapter = new AdvertRewardLogAdapter(this, models, null);
			recyclerView.setAdapter(advertRewardLogAdapter);
		} else {
			if (page > 1) {
				// An empty later page leaves the list and the display unchanged.
				if (models != null && models.size() > 0) {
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
