/*
 * Shows a task list: the server's task data is fetched through YzAdvertUtils, parsed with gson
 * into AdvertInfoModel and rendered in a RecyclerView whose header shows an information text and
 * links to BellalorRewardActivity. onCreate starts the first load, and pull-to-refresh repeats it;
 * both reset the page counter and end in initView. Tapping a task either opens WebActivity or
 * loads a reward video through ABAdSDK. When the SDK confirms the reward, flayersAdvertReward
 * submits it to the server. The header fields are created by the first successful load and reused
 * by later refreshes.
 */
package com.rennolix.tjp.activity.bellalor;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.entity.AdExtraVo;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.web.WebActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BellalorActivity extends BaseProjectFragmentActivity {
    private LinearLayout viewNeedOffset;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;

    /**
     * Reset to 1 by initAdvert and raised by onLoadMore; initView compares it with 1 to choose
     * between appending a page and replacing the list.
     */
    private int page = 1;

    private AdvertAdapter advertAdapter;
    /**
     * Handles a tapped task. Type 1 starts a reward video ad for that task; every other type opens
     * WebActivity.
     */
    private AdvertAdapter.ConnectCallback callback = new AdvertAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int p, AdvertTaskModel advertTaskModel) {
            if (advertTaskModel.getType() == 1) {
                createAd(advertTaskModel);
            } else {
                // The extras are keyed by position strings: "0" carries the task URL and "1" its
                // remark text.
                Map<String, String> map = new HashMap<>();
                map.put("0", advertTaskModel.getUrl());
                map.put("1", advertTaskModel.getRemark());
                jumpActivity(WebActivity.class, false, map);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load passes true so a blocking loading dialog appears; a pull-to-refresh
        // passes false because the refresh header already shows progress.
        initAdvert(true);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.top_flow_activity);
    }

    @Override
    public void findViewById() {
        setTitleView("任务中心");
        viewNeedOffset = (LinearLayout) findViewById(R.id.viewNeedOffset);
        // Makes the title area transparent, using viewNeedOffset as the view to offset.
        setSysTranslucentTitleColor(Color.TRANSPARENT, viewNeedOffset, false);
        twinklingRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout progressLayout = new ProgressLayout(this);
        progressLayout.setColorSchemeColors(ContextCompat.getColor(this,R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(progressLayout);
        // Load-more is switched off, so pull-down refresh is the only gesture this layout offers.
        twinklingRefreshLayout.setEnableLoadmore(false);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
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
                // The refresh header is collapsed right after the request starts, not when it
                // returns; the list itself changes later, when the response reaches initView.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page += 1;
                getAdvert();
                // As with refreshing, the footer is finished immediately and the appended items
                // arrive asynchronously.
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Resetting page to 1 makes initView treat the next response as a full replacement rather than
     * an appended page.
     */
    private void initAdvert(boolean loading) {
        if (loading) showSweetDialogLoading("加载中...");
        page = 1;
        getAdvert();
    }

    private void getAdvert() {
        YzAdvertUtils.getInstance(this).getFlyersAdvert(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String message, YzBaseModel data) {
                // data.data holds the JSON payload, and gson comes from the base class. The parsed
                // model drives both the task list and the header text.
                AdvertInfoModel advertInfoModel = gson.fromJson(data.data, AdvertInfoModel.class);
                initView(advertInfoModel);
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onFailureCallback(int code, String message) {
                showToast(message);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                // Runs after success and after failure, so the loading dialog is dismissed in both
                // cases, even on a refresh where none was shown.
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    /**
     * Header views are created once in initHeaderView and kept here so later refreshes can update
     * the text without inflating again.
     */
    View headerView;
    TextView advertInfo;
    ConstraintLayout advertRewardLin;

    /**
     * A null task list becomes an empty list, so the adapter never receives null. The first
     * response builds the adapter and the header; on later responses page picks the branch. For
     * example, a first load of 5 tasks creates the adapter with 5 items, and a refresh returning 3
     * tasks replaces them with those 3 and rewrites the header text.
     */
    private void initView(AdvertInfoModel advertInfoModel) {
        List<AdvertTaskModel> advertTaskModels;
        if (advertInfoModel.getTask() == null) {
            advertTaskModels = new ArrayList<>();
        } else {
            advertTaskModels = advertInfoModel.getTask();
        }
        if (advertAdapter == null) {
            advertAdapter = new AdvertAdapter(this, advertTaskModels, callback);
            // SmartRecyclerAdapter wraps AdvertAdapter so that a header view can sit above the
            // task rows.
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(advertAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView(advertInfoModel));
            recyclerView.setAdapter(smartRecyclerAdapter);
        } else {
            if (page > 1) {
                // An empty page adds nothing and skips the redraw, leaving the current items in
                // place.
                if (advertTaskModels != null && advertTaskModels.size() > 0) {
                    for (AdvertTaskModel task : advertTaskModels) {
                        advertAdapter.addItem(task);
                    }
                    advertAdapter.notifyDataSetChanged();
                }
            } else {
                advertAdapter.setModels(advertTaskModels);
                advertAdapter.notifyDataSetChanged();
                // advertInfo is non-null here because reaching this branch needs an existing
                // adapter, and the adapter is only created alongside initHeaderView.
                initAdvertInfo(advertInfoModel);
            }
        }
    }

    private View initHeaderView(AdvertInfoModel advertInfoModel) {
        // Inflated only on the first call; later calls just refresh the information text and
        // return the same view.
        if (this.headerView == null) {
            this.headerView = LinearLayout.inflate(this, R.layout.advert_header_view, null);
            // Sets full width and content height for the header.
            this.headerView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            advertInfo = (TextView) this.headerView.findViewById(R.id.advertInfo);
            advertRewardLin = (ConstraintLayout) this.headerView.findViewById(R.id.advertRewardLin);
            advertRewardLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpActivity(BellalorRewardActivity.class);
                }
            });
        }
        initAdvertInfo(advertInfoModel);
        return this.headerView;
    }

    private void initAdvertInfo(AdvertInfoModel advertInfoModel) {
        advertInfo.setText(advertInfoModel.getInformation());
    }

    /**
     * Called from onRewardVerify with the task id. It shows a blocking dialog while submitting and
     * then toasts the server's message, or the failure message.
     */
    private void flayersAdvertReward(String taskId) {
        showSweetDialogLoading("提交中...");
        YzAdvertUtils.getInstance(this).flyersAdvertReward(taskId, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String message, YzBaseModel data) {
                showToast(data.msg);
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onFailureCallback(int code, String message) {
                showToast(message);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    private ABRewardVideoAd mABRewardVideoAd;

    private void createAd(AdvertTaskModel advertTaskModel) {
        try {
            // The platform id is the only required setting: without it no ad is requested and the
            // user is told the parameters are wrong.
            if (TextUtils.isEmpty(getResources().getString(R.string.bellalor_platform_id))) {
                showToast("广告参数错误");
                return;
            }
            ABAdSDK.setUserId( String.valueOf(getLoginUserId()));
            // Only networks whose app id string is non-empty are added. If only the GDT and TT ids
            // are set, the map holds those 2 entries and the other two networks are left out.
            Map<AdPlatform, String> unionPlacementMap = new HashMap<>();
            if (!TextUtils.isEmpty(getResources().getString(R.string.bellalor_gdt_app_id))) {
                unionPlacementMap.put(AdPlatform.kGDTPlatform, getResources().getString(R.string.bellalor_gdt_app_id));
            }
            if (!TextUtils.isEmpty(getResources().getString(R.string.bellalor_tt_app_id))) {
                unionPlacementMap.put(AdPlatform.kTTPlatform, getResources().getString(R.string.bellalor_tt_app_id));
            }
            if (!TextUtils.isEmpty(getResources().getString(R.string.bellalor_bd_app_id))) {
                unionPlacementMap.put(AdPlatform.kBDPlatform, getResources().getString(R.string.bellalor_bd_app_id));
            }
            if (!TextUtils.isEmpty(getResources().getString(R.string.bellalor_ks_app_id))) {
                unionPlacementMap.put(AdPlatform.kKSPlatform, getResources().getString(R.string.bellalor_ks_app_id));
            }
            // The reward info carries the screen width and height from the display metrics, the
            // current configuration orientation, and the task's reward amount, reward name and
            // user id.
            ABRewardInfo rewardInfo = new ABRewardInfo();
            rewardInfo.setWidth(getDisplayMetricsWidth());
            rewardInfo.setHeight(getDisplayMetricsHeight());
            rewardInfo.setOrientation(getResources().getConfiguration().orientation);
            // parseInt throws NumberFormatException on a non-numeric or empty reward number. The
            // catch below reports it, so no ad is requested and the user is shown a message.
            rewardInfo.setRewardAmount(Integer.parseInt(advertTaskModel.getReward_number()));
            rewardInfo.setRewardName(advertTaskModel.getReward_name());
            rewardInfo.setRewardUserId(String.valueOf(getLoginUserId()));
            // Requests one ad for the configured platform id, with a timeout of 5000, the union
            // placement map and the reward info built above.
            ABAdSlot slot = new ABAdSlot.Builder()
                    .setTimeout(5000)
                    .setContext(this)
                    .setAbPlatformId(getResources().getString(R.string.bellalor_platform_id))//广告位id
                    .setUnionPlacementMap(unionPlacementMap)
                    .setAdCount(1)
                    .setRewardInfo(rewardInfo)
                    .setGdtIsExpress(true)
                    .build();

            ABAdSDK.createAdFactory(this).loadRewardVideoAd(slot, new ABRewardVideoAdListener() {
                @Override
                public void onAdLoadSucceeded(ABRewardVideoAd rewardVideoAd, AdExtraVo extraVo) {
                    // The loaded ad is kept in a field, and its interaction listener is attached
                    // before showRewardVideoAd is called, so show, close and reward events are
                    // caught.
                    mABRewardVideoAd = rewardVideoAd;
                    mABRewardVideoAd.setInteractionListener(new ABRewardVideoInteractionListener() {
                        @Override
                        public void onAdShow() {
                            System.out.println("rewardVideoAd show");
                        }

                        @Override
                        public void onAdClick(ABAdNativeData data) {
                            System.out.println("rewardVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            System.out.println("rewardVideoAd close");
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError(int errorCode, String errorMsg) {
                            // A playback error only shows a toast; no reward is submitted for that
                            // task.
                            showToast("视频失败:" + errorMsg);
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, ABRewardInfo rewardInfo) {
                            // The reward is submitted only when the SDK reports it verified.
                            // advertTaskModel is the task that was tapped, captured by this
                            // listener.
                            if (rewardVerify) {
                                flayersAdvertReward(advertTaskModel.getId());
                            }
                        }
                    });
                    mABRewardVideoAd.showRewardVideoAd();
                }

                @Override
                public void onAdRewardVideoCached() {
                    System.out.println("onAdRewardVideoCached");
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMsg, AdExtraVo extraVo) {
                    // A load failure shows a toast with the SDK's error message, and nothing is
                    // sent to the server.
                    showToast("加载广告失败=" + errorMsg);
                }
            });
        } catch (Exception e) {
            // Any exception while building the request or starting the load ends here, so a
            // malformed task shows a message instead of crashing the screen.
            e.printStackTrace();
            showToast("加载广告失败=" + e.getMessage());
        }
    }

    /**
     * Flags read by the base activity: this screen is not full screen, opens without an intent
     * animation and shows a title bar.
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
