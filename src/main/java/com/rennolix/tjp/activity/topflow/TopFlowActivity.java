/*
 * Shows a task list fetched through YzAdvertUtils, headed by a view that holds an information text
 * and a link to TopFlowRewardActivity. getAdvert parses the response data into AdvertInfoModel.
 * initView builds the adapter on the first result and afterwards replaces or appends items
 * depending on page, which initAdvert resets to 1 and onLoadMore increments. Tapping a task of
 * type 1 plays a TopFlowSDK reward video, initializing the SDK first if needed, and a verified
 * reward is reported through flyersAdvertReward. Other task types open the TaskCenterSDK task
 * center, which is also initialized on first use.
 */
package com.rennolix.tjp.activity.topflow;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prineto.taskcentersdk.open.TaskCenterSDK;
import com.prineto.taskcentersdk.open.config.TaskCenterConfig;
import com.prineto.taskcentersdk.open.listener.OnTaskCenterInitListener;
import com.prineto.taskcentersdk.open.listener.OnTaskCenterStatusListener;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.advert.AdvertAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.advert.AdvertInfoModel;
import com.rennolix.tjp.yunzhong.model.advert.AdvertTaskModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.advert.YzAdvertUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.impl.OnInitListener;
import com.garbefen.topflowengine.impl.ad.IRewardVideoListener;
import com.garbefen.topflowengine.openapi.TopFlowSDK;

import java.util.ArrayList;
import java.util.List;

public class TopFlowActivity extends BaseProjectFragmentActivity {

    View headerView;
    TextView advertInfo;
    ConstraintLayout advertRewardLin;
    private LinearLayout viewNeedOffset;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private AdvertAdapter advertAdapter;

    /**
     * Page of the latest request: initView appends results when it is above 1 and replaces the
     * list when it is 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loading dialog is shown only for this first load; refreshes pass false.
        initAdvert(true);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.top_flow_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("任务中心");
        viewNeedOffset = findViewById(R.id.viewNeedOffset);
        setSysTranslucentTitleColor(Color.TRANSPARENT, viewNeedOffset, false);
        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);

        // This local ProgressLayout shadows the headerView field, which holds the advert header
        // built in initHeaderView.
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setEnableLoadmore(false);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                initAdvert(false);
                // finishRefreshing runs right after the request is issued, not in its callback.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incrementing page makes initView append the next response to the list instead of
                // replacing it.
                page++;
                getAdvert();
                refreshLayout.finishLoadmore();
            }
        });
    }

    private void initAdvert(boolean loading) {
        if (loading) {
            showSweetDialogLoading("加载中...");
        }
        // Resetting to 1 makes the next response replace the list and refresh the header text.
        page = 1;
        getAdvert();
    }

    private void getAdvert() {
        YzAdvertUtils.getInstance(this).getFlyersAdvert(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String info, YzBaseModel model) {
                // model.data holds the JSON payload, which gson maps onto AdvertInfoModel.
                AdvertInfoModel advertInfoModel = gson.fromJson(model.data, AdvertInfoModel.class);
                initView(advertInfoModel);
            }

            @Override
            public void onSuccessCallback(String info) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                // Closes the loading dialog opened by initAdvert(true); on refreshes this path
                // opened none.
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    /**
     * Routes a tapped task by type: 1 plays a reward video, and any other value opens the web task
     * center.
     */
    private AdvertAdapter.ConnectCallback callback = new AdvertAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, AdvertTaskModel model) {
            if (model.getType() == 1) {
                //激励视频
                if (TopFlowSDK.getInstance().isInit()) {
                    showAdvert();
                } else {
                    initTopFlowSDK();
                }
            } else {
                //Web
                showAdvertByWeb();
            }
        }
    };

    private void initView(AdvertInfoModel advertInfoModel) {
        List<AdvertTaskModel> modelList;
        // A null task list becomes an empty list, so modelList is never null below.
        if (advertInfoModel.getTask() == null) {
            modelList = new ArrayList<>();
        } else {
            modelList = advertInfoModel.getTask();
        }
        // The first response creates the adapter and the header. initHeaderView inflates the
        // header and sets advertInfo, which must happen before initAdvertInfo can be called on its
        // own in the page-1 branch.
        if (advertAdapter == null) {
            advertAdapter = new AdvertAdapter(this, modelList, callback);
            SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(advertAdapter);
            adapter.setHeaderView(initHeaderView(advertInfoModel));
            recyclerView.setAdapter(adapter);
        } else {
            if (page > 1) {
                // Example: on page 2 with three tasks returned, all three are appended after the
                // existing items; an empty page changes nothing.
                if (modelList != null && modelList.size() > 0) {
                    for (AdvertTaskModel model : modelList) {
                        advertAdapter.addItem(model);
                    }
                    advertAdapter.notifyDataSetChanged();
                }
            } else {
                advertAdapter.setModels(modelList);
                advertAdapter.notifyDataSetChanged();
                // The header already exists, so only its text is refreshed.
                initAdvertInfo(advertInfoModel);
            }
        }
    }

    private View initHeaderView(AdvertInfoModel advertInfoModel) {
        // Inflated once and reused; later calls only update the text.
        if (headerView == null) {
            headerView = LinearLayout.inflate(this, R.layout.advert_header_view, null);
            // Inflated without a parent, so the layout params are set here: full width, with
            // height wrapping the content.
            headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            advertInfo = headerView.findViewById(R.id.advertInfo);
            advertRewardLin = headerView.findViewById(R.id.advertRewardLin);
            advertRewardLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpActivity(TopFlowRewardActivity.class);
                }
            });
        }
        initAdvertInfo(advertInfoModel);
        return headerView;
    }

    private void initAdvertInfo(AdvertInfoModel advertInfoModel) {
        advertInfo.setText(advertInfoModel.getInformation());
    }

    private void initTopFlowSDK() {
        // Uses the application context and the app id from resources. On success the video is
        // shown at once, continuing the tap that triggered initialization.
        TopFlowSDK.getInstance().init(getApplication(), getResources().getString(R.string.topflow_app_id), new OnInitListener() {
            @Override
            public void onSuccess() {
                showAdvert();
            }

            @Override
            public void onFail(ErrorMessage error) {
                showToast("TopFlowSDK==onFail==" + error.errorMessage);
            }
        });
    }

    private void showAdvert() {
        // Passes the logged-in user id as a string. Only a verified reward leads to the server
        // claim; apart from onError, the other callbacks do nothing.
        TopFlowSDK.getInstance().rewardVideo(this, String.valueOf(getLoginUserId()), true, new IRewardVideoListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, String extra) {
                if (rewardVerify) {
                    flyersAdvertReward();
                }
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onError(ErrorMessage error) {
                showToast("onError=" + error.errorMessage + "==" + error.errorCode);
            }
        });
    }

    private void flyersAdvertReward() {
        // Shows the server's message on success and the failure message otherwise; the loading
        // dialog is dismissed in onComplete.
        showSweetDialogLoading("提交中...");
        YzAdvertUtils.getInstance(this).flyersAdvertReward(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String info, YzBaseModel model) {
                showToast(model.msg);
            }

            @Override
            public void onSuccessCallback(String info) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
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

    private void showAdvertByWeb() {
        // The config carries the user's id, name and avatar but is handed over only in init; when
        // the SDK is already initialized, it is built and never used.
        TaskCenterConfig taskCenterConfig = new TaskCenterConfig();
        taskCenterConfig.userId = String.valueOf(getLoginUserId());
        taskCenterConfig.userName = getLoginUserName();
        taskCenterConfig.userAvatarsUrl = getLoginUserAvatars();
        taskCenterConfig.homeType = 1;
        if (TaskCenterSDK.getInstance().isInit()) {
            launcherTaskCenter();
        } else {
            // After a successful init the task center opens straight away; a failure only shows a
            // toast.
            TaskCenterSDK.getInstance().init(this, getResources().getString(R.string.topflow_center_app_id), taskCenterConfig, new OnTaskCenterInitListener() {
                @Override
                public void initSuccess() {
                    launcherTaskCenter();
                }

                @Override
                public void initFail(com.prineto.taskcentersdk.open.error.ErrorMessage errorMessage) {
                    showToast(errorMessage.toString());
                }
            });
        }
    }

    private void launcherTaskCenter() {
        // Of the listener callbacks, only onError acts, by showing the error text.
        TaskCenterSDK.getInstance().launcherTaskCenter(this, new OnTaskCenterStatusListener() {
            @Override
            public void onShow(int viewId) {

            }

            @Override
            public void onClose(int viewId) {

            }

            @Override
            public void onError(com.prineto.taskcentersdk.open.error.ErrorMessage errorMessage) {
                showToast(errorMessage.toString());
            }

            @Override
            public void signSuccess(int signDays) {

            }

            @Override
            public void reSignSuccess(int signDays) {

            }

            @Override
            public void bigWheelReward(String ad) {

            }

            @Override
            public void openRedPacket(int type) {

            }
        });
    }

    /**
     * Constant answers to base-class hooks; this screen returns true for isTitleView, and
     * findViewById sets its title with setTitleView.
     */
    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
