/*
 * Presenter for a vertical short-video feed fragment. It reads a page config from the fragment
 * arguments and fills the model's mixed list of videos and ad items. It then drives the fragment's
 * recycler view, player, ad manager and topic entry view. loadData depends on the fields that
 * readArguments sets, seeds the list and asks the model to load. Model callbacks such as
 * onDataUpdated, finishRefresh and the refresh*Item methods come back here and reach the view
 * through postToView. onPageSelected runs on every page change: it stores the index, updates the
 * topic entry, may trigger load-more and checks the interstitial schedule.
 */
package cn.jiguang.junion.ui.little;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.controller.PlayerController;
import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.ui.mvp.BasePresenter;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.scheduler.CoroutineScheduler;
import cn.jiguang.junion.scheduler.ScheduledTask;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.data.entity.TopicList;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.engine.IJGAdEngine;
import cn.jiguang.junion.jgad.entity.AdPageConfig;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.jgad.service.AdConfigService;
import cn.jiguang.junion.jgad.service.AdEngineService;
import cn.jiguang.junion.player.utils.LastMediaStore;
import cn.jiguang.junion.player.ylplayer.JGPlayerConfig;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.UserEvent;
import cn.jiguang.junion.ui.album.LittleAlbumActivity;
import cn.jiguang.junion.ui.configs.LittleVideoConfig;
import cn.jiguang.junion.ui.cp.CpDetailActivity;
import cn.jiguang.junion.ui.little.topic.TopicLittlePage;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class LittleVideoPresenter2 extends BasePresenter<JGLittleVideoFragment, LittleVideoPresenter> {

    /**
     * 小视频页面配置
     */
    private LittlePageConfig pageConfig;
    /**
     * Pending preload job scheduled by playVideo2; each new play cancels it first, so only the
     * latest played position gets preloaded, and onDestroy cancels it as well.
     */
    private ScheduledTask delayedTask;
    /**
     * Highest position that has already triggered an interstitial request; a position at or below
     * it never requests again, so scrolling back does not show the ad a second time.
     */
    private int lastAdPosition = 0;
    /**
     * Interstitial ad engine, created on the first qualifying check in showInterstitialAd, reused
     * after that and released in onDestroy.
     */
    private IJGAdEngine adEngine;
    /**
     * Adapter index of the start video found in loadData, used only for the first scroll and the
     * first selection.
     */
    private int currentPosition = 0;
    /**
     * Start video id taken from the config's nowVideoId; when it is empty or not found the page
     * starts at index 0.
     */
    private String videoId;
    private boolean showTopContainer = false;

    /**
     * Stays true when there is no config; when false, onMediaListChanged and showInterstitialAd
     * return at once.
     */
    private boolean adEnabled = true;

    /**
     * 是否展示热点
     */
    private boolean showTopic;
    /**
     * Number of videos skipped between two topic entry positions in updateTopicPositions.
     */
    private int topicInterval;


    /**
     * 展示合集状态
     */
    private int albumViewState;

    /**
     * Seeds the list either from a copy of the config's media list or, for the LITTLE_VIDEO feed
     * with no config list, from the last stored media. It then sets the adapter, scrolls to the
     * start video and schedules the first selection.
     */
    @Override
    public void loadData() {
        if (pageConfig != null && pageConfig.mediaList != null && !pageConfig.mediaList.isEmpty()) {
            model.mediaList.addAll(new ArrayList<>(pageConfig.mediaList));
        } else {
            if (model.littleType == YLLittleType.LITTLE_VIDEO) {
                MediaInfo lastMedia = new Gson().fromJson(LastMediaStore.loadLastMedia(), MediaInfo.class);
                if (lastMedia != null && !TextUtils.isEmpty(lastMedia.getVideo_id())) {
                    model.mediaList.add(lastMedia);
                    // The store is cleared after reading, so the stored media is restored only on
                    // the next open and not again after that.
                    LastMediaStore.saveLastMedia("");
                }
            }
        }

        // Ad placement is handed to the view's ad manager through postToView, so it works on the
        // same list object the adapter receives below.
        onMediaListChanged(model.mediaList);
        // findVideoPosition returns 0 when nothing matches, so the scroll below only happens when
        // the start video is past the first item.
        currentPosition = findVideoPosition(videoId);
        view.get().multiRecycleAdapter.setData(model.mediaList);
        if (currentPosition > 0) {
            view.get().recyclerView.scrollToPosition(currentPosition);
        }
        // Posted so that selection runs after the adapter data and the scroll above have been
        // applied. The start video is looked up again then: album pages arriving before the first
        // layout are put in front of it and move it.
        view.get().recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int now = findVideoPosition(videoId);
                if (now != currentPosition) {
                    currentPosition = now;
                    view.get().recyclerView.scrollToPosition(now);
                }
                onPageSelected(currentPosition);
            }
        });
        // The loading view appears only when there is nothing to show; onDataUpdated and
        // finishRefresh hide it.
        if (model.mediaList.isEmpty()) {
            view.get().showLoading();
        }
        // Initial load uses code 2, while onPageVisible passes 1 and loadMore passes 0; the config
        // is passed through to the model unchanged.
        model.loadMedia(2, pageConfig);
        updateRefreshState(model.littleType);
        if (pageConfig != null && pageConfig.littleType == YLLittleType.TOPIC) {
            view.get().updateTopicInfoView();
        }
    }

    /**
     * CP and SEARCH pages lose pull-to-refresh only, and TOPIC and RELATE pages lose both refresh
     * and load-more. Every other type keeps the view's defaults.
     */
    private void updateRefreshState(YLLittleType littleType) {
        if (littleType == YLLittleType.CP || littleType == YLLittleType.SEARCH) {
            view.get().setRefreshEnable(false);
        }

        if (littleType == YLLittleType.TOPIC || littleType == YLLittleType.RELATE) {
            view.get().setRefreshEnable(false);
            view.get().setLoadMoreEnable(false);
        }
    }

    /**
     * Linear scan for the first MediaInfo whose id equals videoId. Ad items are skipped but still
     * counted, so the result is an adapter index: for [ad, A, B] and B's id it returns 2. An empty
     * id or no match gives 0.
     */
    private int findVideoPosition(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            for (int i = 0; i < model.mediaList.size(); i++) {
                Object media = model.mediaList.get(i);
                if (media instanceof MediaInfo) {
                    if (TextUtils.equals(videoId, ((MediaInfo) media).getVideo_id())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Without a bundle, or without a LittlePageConfig under "page_config", the page falls back to
     * LITTLE_VIDEO with no start id, ads on and topics off.
     */
    @Override
    protected void readArguments() {
        Bundle bundle = view.get().getArguments();
        if (bundle == null) {
            model.setLittleType(YLLittleType.LITTLE_VIDEO);
        } else {
            Serializable object = bundle.getSerializable("page_config");
            if (object instanceof LittlePageConfig) {
                this.pageConfig = (LittlePageConfig) object;
                videoId = pageConfig.nowVideoId;
                showTopContainer = pageConfig.showTopContainer;
                albumViewState = pageConfig.albumViewState;
                model.setLittleType(pageConfig.littleType);
                adEnabled = pageConfig.adEnable;
                // The topic entry is used only when it is enabled globally and the page type is
                // LITTLE_VIDEO or KS.
                showTopic = TopicLittlePage.isTopicDisplay() && (pageConfig.littleType == YLLittleType.LITTLE_VIDEO || pageConfig.littleType == YLLittleType.KS);
                topicInterval = TopicLittlePage.getTopicInterval();
                model.setTopicList(pageConfig.extra);
            } else {
                model.setLittleType(YLLittleType.LITTLE_VIDEO);
            }
        }

    }

    /**
     * Model callback after a load. With reset set, the whole list was replaced, so the adapter is
     * fully notified and index 0 is reselected after layout. Otherwise itemCount items are
     * inserted at positionStart.
     */
    public void onDataUpdated(boolean reset, int positionStart, int itemCount) {
        postToView(new Runnable() {
            @Override
            public void run() {
                view.get().hideLoading();
                // Recomputed before notifying, because both a reset and an insert shift the
                // indices that topic positions refer to.
                updateTopicPositions();
                if (reset) {
                    view.get().multiRecycleAdapter.notifyDataChanged();
                    view.get().recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            onPageSelected(0);
                        }
                    });
                } else {
                    view.get().multiRecycleAdapter.insertRange(positionStart, itemCount);
                }
                view.get().refreshLayout.finishRefreshing();
            }
        });
    }


    /**
     * Marks the first video, then marks every (topicInterval+1)th video after it; ad items are not
     * counted. With topicInterval 2 and [V0, V1, ad, V2, V3, V4]: V0 at 0 is marked; i=1 counts
     * 2→1; i=3 counts 1→0; i=4 finds 0, is marked and the count resets to 2; i=5 counts 2→1. The
     * result is {0, 4}.
     */
    private void updateTopicPositions() {
        if (model.mediaList == null || model.mediaList.isEmpty()) return;
        topicPositions.clear();
        int interval = topicInterval;
        int firstVideoPos = 0;
        // Leading non-video items such as ads are skipped to find where counting starts.
        while (!(model.mediaList.get(firstVideoPos) instanceof MediaInfo)) {
            firstVideoPos++;
        }
        topicPositions.add(firstVideoPos);
        for (int i = 0; i < model.mediaList.size(); i++) {
            if (i < firstVideoPos) {
                continue;
            }
            boolean isTopicPosition = topicPositions.contains(i);
            if (!isTopicPosition) {
                boolean isVideo = model.mediaList.get(i) instanceof MediaInfo;
                if (isVideo) {
                    if (interval == 0) {
                        interval = topicInterval;
                        topicPositions.add(i);
                    } else {
                        interval--;
                    }
                }
            }
        }
        // The set has changed, so the entry view is re-evaluated for the current index.
        updateTopicEnter();
    }

    /**
     * Ends the refresh animation and hides loading without touching the adapter, for loads that
     * bring no change to show.
     */
    void finishRefresh() {
        postToView(new Runnable() {
            @Override
            public void run() {
                view.get().refreshLayout.finishRefreshing();
                view.get().hideLoading();
            }
        });
    }

    /**
     * Drops every ad the view's ad manager holds, then asks the model to load with code 1.
     */
    public void onPageVisible() {
        postToView(new Runnable() {
            @Override
            public void run() {
                view.get().adManager.destroyAll();
            }
        });
        model.loadMedia(1, pageConfig);
    }

    public void loadMore() {
        model.loadMedia(0, pageConfig);
    }


    /**
     * Stores the selected index in the model before the topic and ad checks, because both read the
     * current index or position.
     */
    public void onPageSelected(int position) {
        model.setCurrentIndex(position);

        updateTopicEnter();
        refreshTopicInfo();
        //加载更多
        if (model.mediaList.size() < position + 4 && model.littleType != YLLittleType.ALBUM) {
            loadMore();
        }
        //展示插屏广告
        showInterstitialAd(position);
    }

    private void refreshTopicInfo() {
        if (pageConfig != null && pageConfig.littleType == YLLittleType.TOPIC) {
            view.get().updateTopicInfoView();
        }
    }

    /**
     * Plays the video in a posted task, then schedules preloading 800 ms later on the main
     * dispatcher. Info is loaded for the next two items, and the player preloads only the next
     * item unless shouldSkipPreload says otherwise. Fast swipes cancel the earlier schedule.
     */
    public void playVideo2(final int position, final MediaInfo mediaInfo) {

        postToView(new Runnable() {
            @Override
            public void run() {
                view.get().playVideo(position, mediaInfo);
                if (delayedTask != null) {
                    delayedTask.cancel();
                }
                delayedTask = CoroutineScheduler.scheduler.schedule(Dispatcher.MAIN, new Runnable() {
                    @Override
                    public void run() {
                        preloadInfo(position + 1);
                        if (!shouldSkipPreload()) {
                            preloadPlayer(position + 1);
                        }
                        preloadInfo(position + 2);
                    }
                }, 800L);
            }
        });

    }

    /**
     * True when the view is gone, when preloading is disabled globally, or when a config of a type
     * other than LITTLE_VIDEO is present.
     */
    private boolean shouldSkipPreload() {
        if (view.get() == null) {
            return true;
        }
        return PlayerController.isPreloadDisabled() || isNotLittleVideo();
    }

    /**
     * Out-of-range indexes are ignored, which covers the item after the last one. Only MediaInfo
     * items with a non-empty video id reach the player engine.
     */
    private void preloadPlayer(int index) {
        if (index < 0 || index >= model.mediaList.size()) {
            return;
        }
        if (model.mediaList.get(index) instanceof MediaInfo && !TextUtils.isEmpty(((MediaInfo) model.mediaList.get(index)).getVideo_id())) {
            view.get().playerEngine.preload((MediaInfo) model.mediaList.get(index));
        }
    }

    /**
     * Uses the same guards as preloadPlayer, then passes the item to the shared InfoLoader.
     */
    private void preloadInfo(final int index) {
        if (index < 0 || index >= model.mediaList.size()) {
            return;
        }
        if (model.mediaList.get(index) instanceof MediaInfo && !TextUtils.isEmpty(((MediaInfo) model.mediaList.get(index)).getVideo_id())) {
            PlayerController.InfoLoader.getInstance().load((MediaInfo) model.mediaList.get(index));
        }
    }

    MediaInfo getCurrentMedia() {
        return model.currentMedia;
    }

    int getCurrentIndex() {
        return model.getCurrentIndex();
    }

    /**
     * The ad manager gets the list for three slot kinds through addAds and for two through
     * appendAds. With ads disabled the list is left as it is.
     */
    public void onMediaListChanged(final List list) {
        if (!adEnabled) {
            return;
        }
        postToView(new Runnable() {
            @Override
            public void run() {
                view.get().adManager.addAds(JGAdConstants.AdName.MAGIC_CARD, list);
                view.get().adManager.addAds(JGAdConstants.AdName.VERTICAL_COOL, list);
                view.get().adManager.addAds(JGAdConstants.AdName.VERTICAL_BOX, list);
                view.get().adManager.appendAds(JGAdConstants.AdName.MAGIC_VIDEO, list);
                view.get().adManager.appendAds(JGAdConstants.AdName.FEED_VERTICAL, list);
            }
        });
    }

    /**
     * Dispatches on the clicked view id inside a posted task and always returns true, whether or
     * not any branch matched.
     */
    public boolean onItemClick(final View v, final int position, final MediaInfo mediaInfo) {


        postToView(new Runnable() {
            @Override
            public void run() {
                if (v.getId() == R.id.ic_head) {//点击头像
                    // Avatar clicks on a media whose provider id is empty stop here, before the
                    // callback, the report and navigation.
                    if (TextUtils.isEmpty(mediaInfo.getProvider().getId())) {
                        return;
                    }
                    if (LittleVideoConfig.getInstance().getOnAvatarClickListener() != null) {
                        LittleVideoConfig.getInstance().getOnAvatarClickListener().onAvatarClick();
                    }
                    ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_CP, mediaInfo.getProvider().getId(), mediaInfo.getVideo_id(), 0);
                    CpDetailActivity.start(view.get().getActivity(), mediaInfo.getProvider(), 2);

                } else if (v.getId() == R.id.ll_like) {//点击赞
                    if (mediaInfo.getProvider() != null) {
                        // The last argument is the state after the toggle: isLike 0 reports 1, and
                        // 1 reports 0.
                        ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_LIKE, mediaInfo.getProvider().getId(), mediaInfo.getVideo_id(), (mediaInfo.getIsLike() + 1) % 2);
                    }
                    onLikeClick(position, mediaInfo);
                } else if (v.getId() == R.id.ll_comment) {//点击评论
                    view.get().onCommentClick(position, mediaInfo);
                    ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_COMMENT, mediaInfo.getProvider().getId(), mediaInfo.getVideo_id(), 0);
                } else if (v.getId() == R.id.ll_share) {//分享
                    if (mediaInfo.getProvider() != null) {
                        ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_SHARE, mediaInfo.getProvider().getId(), mediaInfo.getVideo_id(), 0);
                    }
                    if (LittleVideoConfig.getInstance().getShareCallback() != null) {
                        LittleVideoConfig.getInstance().getShareCallback().onShare(v.getContext(), mediaInfo);
                    }
                } else if (v.getId() == R.id.iv_follow) {
                    // Follow clicks always report 1, then the model performs the follow for this
                    // provider and position.
                    ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_FOLLOW, mediaInfo.getProvider().getId(), mediaInfo.getVideo_id(), 1);
                    model.followProvider(mediaInfo.getProvider(), position);

                } else if (v.getId() == R.id.album_content) {
                    LittleAlbumActivity.start(view.get().getActivity(), mediaInfo);
                    if (mediaInfo != null && mediaInfo.getAlbumInfo() != null) {
                        ReportManager.getInstance().reportAlbum(UserEvent.ALBUM_CLICK,
                                mediaInfo.getReferpage(),
                                mediaInfo.getAlbumInfo().getAlbum_id(),
                                mediaInfo.getVideo_id());
                    }
                } else if (v.getId() == R.id.ll_relate) {//点击相关视频
                    view.get().onClickRelate(mediaInfo.getVideo_id());
                }
            }
        });

        return true;
    }

    /**
     * The external like callback gets the video id and the new state, which is true when the item
     * is currently not liked. Logged-in users go through the model. Otherwise the like is toggled
     * locally: 0 becomes 1 with count+1, or 1 becomes 0 with count−1, then the item is redrawn.
     */
    public void onLikeClick(final int position, final MediaInfo mediaInfo) {
        if (LittleVideoConfig.getInstance().getLikeCallback() != null) {
            LittleVideoConfig.getInstance().getLikeCallback().onLike(mediaInfo.getVideo_id(), mediaInfo.getIsLike() == 0);
        }
        if (JGUser.getInstance().isLogin()) {
            int islike = mediaInfo.getIsLike();
            model.likeMedia(mediaInfo, islike, position);
        } else {
            if (mediaInfo.getIsLike() == 0) {
                mediaInfo.setIsLike(1);
                mediaInfo.setLike_num(mediaInfo.getLike_num() + 1);
            } else {
                mediaInfo.setIsLike(0);
                mediaInfo.setLike_num(mediaInfo.getLike_num() - 1);
            }
            refreshLikeItem(position);
        }
    }

    /**
     * Partial rebind with the like payload, done only when a LittleItemViewHolder is attached at
     * that position. The bound is checked inside the posted task, because the list can change
     * before it runs.
     */
    public void refreshLikeItem(final int position) {
        postToView(new Runnable() {
            @Override
            public void run() {
                if (position < model.mediaList.size()) {
                    RecyclerView.ViewHolder holder = view.get().recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof LittleItemViewHolder) {
                        final List<Object> payloads = new ArrayList<>();
                        payloads.add(R.id.jg_payload_like);
                        ((LittleItemViewHolder) holder).bindWithPayloads((MediaInfo) model.mediaList.get(position), model.mediaList, payloads);
                    }

                }
            }
        });

    }

    /**
     * Like and follow status are checked only for logged-in users; the comment count is loaded in
     * every case.
     */
    public void updateItemStatus(int index, MediaInfo data) {
        if (JGUser.getInstance().isLogin()) {
            model.checkLikeStatus(index, data);
            model.checkFollowStatus(index, data);
        }
        model.loadCommentCount(index, data);
    }

    /**
     * Copies the provider's follow flag onto the current media's provider, then redraws the item
     * at position.
     */
    public void onFollowChanged(int position, Provider provider) {
        MediaInfo currentMedia = getCurrentMedia();
        if (currentMedia != null) {
            currentMedia.getProvider().setFollowd(provider.isFollowd());
        }
        refreshFollowItem(position);
    }

    /**
     * Same pattern as refreshLikeItem, using the follow payload.
     */
    public void refreshFollowItem(final int position) {
        postToView(new Runnable() {
            @Override
            public void run() {
                if (position < model.mediaList.size()) {
                    RecyclerView.ViewHolder holder = view.get().recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof LittleItemViewHolder) {
                        final List<Object> payloads = new ArrayList<>();
                        payloads.add(R.id.jg_payload_follow);
                        ((LittleItemViewHolder) holder).bindWithPayloads((MediaInfo) model.mediaList.get(position), model.mediaList, payloads);
                    }

                }
            }
        });
    }

    /**
     * Same pattern as refreshLikeItem, using the comment payload.
     */
    public void refreshCommentItem(final int position) {

        postToView(new Runnable() {
            @Override
            public void run() {
                if (position < model.mediaList.size()) {
                    RecyclerView.ViewHolder holder = view.get().recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof LittleItemViewHolder) {
                        final List<Object> payloads = new ArrayList<>();
                        payloads.add(R.id.jg_payload_comment);
                        ((LittleItemViewHolder) holder).bindWithPayloads((MediaInfo) model.mediaList.get(position), model.mediaList, payloads);
                    }
                }
            }
        });

    }

    /**
     * Requests an interstitial when the selected position matches the VERTICAL_INTERSTITIAL page
     * config. Nothing happens when that config is absent or the position is negative.
     */
    public void showInterstitialAd(final int position) {
        if (!adEnabled) {
            return;
        }
        postToView(new Runnable() {
            @Override
            public void run() {
                /**
                 * 插屏广告
                 */
                AdPageConfig config = AdConfigService.AdReporter.getPageConfig(JGAdConstants.AdName.VERTICAL_INTERSTITIAL.value);
                if (config == null || position < 0) {
                    return;
                }
                if (adEngine == null) {
                    adEngine = AdEngineService.instance.createEngine(JGAdConstants.AdName.VERTICAL_INTERSTITIAL);
                }

                // The first position and the interval are each clamped to at least 1 for the
                // modulo rule below; the exact-match rule still uses the raw first_pos.
                int firstInsertPos = config.getFirst_pos();
                if (firstInsertPos < 1) {
                    firstInsertPos = 1;
                }

                int insertNum = config.getInterval_num();
                if (insertNum < 1) {
                    insertNum = 1;
                }

                // With first_pos 3 and interval_num 4, positions 3, 8 and 13 qualify (8 % 5 = 3,
                // 13 % 5 = 3). Each qualifies only if it is above lastAdPosition, and the engine
                // is reset before every new request.
                if (position == config.getFirst_pos() && lastAdPosition < position) {
                    adEngine.reset();
                    lastAdPosition = position;
                    adEngine.request(view.get().getInsertView());
                } else if (position % (insertNum + 1) == firstInsertPos && lastAdPosition < position) {
                    adEngine.reset();
                    lastAdPosition = position;
                    adEngine.request(view.get().getInsertView());
                }
            }
        });
    }


    public boolean isShowTopContainer() {
        return showTopContainer;
    }

    public int getAlbumViewState() {
        return albumViewState;
    }

    public List getMediaList() {
        return model.mediaList;
    }

    /**
     * With looping on, the same video replays, so the feed does not advance.
     */
    public void onVideoEnd() {
        if (JGPlayerConfig.config().isVideoLoop()) {
            return;
        }
        scrollToNext();
    }

    /**
     * 滚动到下一个视频
     */
    void scrollToNext() {
        // After removeItem the current index can be -1, which makes next 0 and fails the check. At
        // the last item it falls through to the relate dialog check instead of scrolling.
        final int next = model.getCurrentIndex() + 1;
        if (next > 0 && next < model.mediaList.size()) {
            view.get().recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The scroll runs after a post, so it is skipped if the fragment is no longer
                    // shown by then.
                    if (!view.get().isShow()) {
                        return;
                    }
                    view.get().recyclerView.smoothScrollToPosition(next);
                }
            });
        } else {
            checkRelateDialog(model.getCurrentIndex());
        }
    }

    /**
     * Shows the relate dialog only on RELATE pages and only when index is the last item of the
     * list.
     */
    private void checkRelateDialog(final int index) {
        postToView(new Runnable() {
            @Override
            public void run() {
                if (index == model.mediaList.size() - 1 && model.littleType == YLLittleType.RELATE) {
                    view.get().showRelateDialog();
                }
            }
        });
    }

    /**
     * Returns null once the view reference is gone, so callers must handle a missing activity.
     */
    public FragmentActivity getActivity2() {
        if (view.get() != null) {
            return view.get().getActivity();
        } else {
            return null;
        }
    }

    /**
     * indexOf matches by equals. The model's current index is set 10 ms after the jump instead of
     * waiting for onPageSelected.
     */
    public void scrollToMedia(MediaInfo mediaInfo) {
        final int index = model.mediaList.indexOf(mediaInfo);
        view.get().recyclerView.scrollToPosition(index);
        view.get().recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                model.setCurrentIndex(index);
            }
        }, 10);
    }

    public void updateLoadingState2(final boolean showEmpty, final boolean showLoading) {
        postToView(new Runnable() {
            @Override
            public void run() {
                view.get().updateLoadingState(showEmpty, showLoading);
            }
        });

    }

    /**
     * Searches only the current item and the nine after it, clamped to the list size, for an ad
     * engine item whose request id matches. The first match is destroyed and removed, and the
     * search stops.
     */
    void removeAd(JGAdEntity adEntity) {
        if (adEntity == null) return;
        int first = getCurrentIndex();
        int last = first + 10;
        if (last > model.mediaList.size()) {
            last = model.mediaList.size();
        }
        for (int i = first; i < last; i++) {
            if (i >= 0 && i < model.mediaList.size() && model.mediaList.get(i) instanceof IJGAdEngine) {
                IJGAdEngine engine = (IJGAdEngine) model.mediaList.get(i);
                if (engine != null && adEntity.getAdRequestBody().getReqID().equals(engine.getReqID())) {
                    engine.onDestroy();
                    removeItem(i);
                    break;
                }
            }
        }
    }

    /**
     * The range is checked before posting. The item is removed from both the list and the adapter,
     * then up to two items from that index are rebound: with 5 items left and position 4, only 1
     * is rebound.
     */
    void removeItem(final int position) {
        if (position < 0 || position >= model.mediaList.size()) {
            return;
        }
        postToView(new Runnable() {
            @Override
            public void run() {
                model.mediaList.remove(position);
                view.get().multiRecycleAdapter.removeItem(position);
                int v = 2;
                if (position + 2 > model.mediaList.size()) {
                    v = model.mediaList.size() - position;
                }
                view.get().multiRecycleAdapter.refreshRange(position, v);
                updateTopicPositions();
                int firstVisible = view.get().manager.findFirstCompletelyVisibleItemPosition();
                // The stored index is cleared before reselecting the first fully visible item,
                // because the old index may now point at a different item.
                model.currentIndex = -1;
                onPageSelected(firstVisible);
            }
        });

    }

    /**
     * Raises the current item's comment count by one in memory and redraws only its comment part.
     */
    void incrementCommentCount() {
        if (getCurrentIndex() >= 0 && getCurrentIndex() < model.mediaList.size()) {
            if (model.mediaList.get(getCurrentIndex()) instanceof MediaInfo) {
                ((MediaInfo) model.mediaList.get(getCurrentIndex())).setComment_num(((MediaInfo) model.mediaList.get(getCurrentIndex())).getComment_num() + 1);
                refreshCommentItem(getCurrentIndex());
            }
        }
    }

    /**
     * Adapter indexes where the topic entry shows. updateTopicPositions rebuilds it and
     * updateTopicEnter reads it.
     */
    HashSet<Integer> topicPositions = new HashSet<>();

    /**
     * Does nothing when topics are off or the model has none; otherwise shows the entry at a
     * marked index and hides it elsewhere.
     */
    void updateTopicEnter() {
        if (!showTopic || !model.hasTopics()) {
            Logger.d("Little_Presenter", "不展示热点-------" + " showTopic = " + showTopic + "  model.hasTopic() = " + model.hasTopics());
            return;
        }
        int pos = getCurrentIndex();
        if (topicPositions.contains(pos)) {
            view.get().showTopicEnterView();
        } else {
            view.get().hideTopicEnterView();
        }
    }

    List<MediaInfo> getTopicMedias() {
        return model.getTopicVideos();
    }

    TopicList getTopicList() {
        return model.getTopicList();
    }

    TopicList.TopicEntity getCurrentTopic() {
        return model.getCurrentTopic();
    }

    void setCurrentTopic(TopicList.TopicEntity topicEntity) {
        model.setCurrentTopic(topicEntity);
    }

    /**
     * Returns an empty string when there is no current topic, when its video list is null or
     * empty, or when the first video is null.
     */
    String getTopicFirstVideoId() {
        TopicList.TopicEntity entity = getCurrentTopic();
        if (entity != null && entity.getVideo_list() != null && !entity.getVideo_list().isEmpty()) {
            MediaInfo mediaInfo = entity.getVideo_list().get(0);
            return mediaInfo != null ? mediaInfo.getVideo_id() : "";
        }

        return "";
    }

    /**
     * Returns the first topic whose video list contains the current media by equals, or null.
     */
    TopicList.TopicEntity findTopicOfCurrent() {
        TopicList topicList = getTopicList();
        if (topicList != null && topicList.getTopicList() != null) {
            for (TopicList.TopicEntity entity : topicList.getTopicList()) {
                if (entity.getVideo_list() != null && entity.getVideo_list().contains(getCurrentMedia())) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Picks a topic at random, stores it as the current topic and returns it; returns null when
     * there is no topic list.
     */
    TopicList.TopicEntity randomTopic() {
        TopicList topicList = getTopicList();
        if (topicList != null && topicList.getTopicList() != null) {

            int index = new Random().nextInt(topicList.getTopicList().size());
            if (index >= topicList.getTopicList().size()) {
                index = topicList.getTopicList().size() - 1;
            }
            setCurrentTopic(topicList.getTopicList().get(index));
            return getCurrentTopic();
        }
        return null;
    }

    /**
     * For each topic with a matching id, jumps to the position of its first video (0 if not found)
     * and selects that position 10 ms later.
     */
    void scrollToTopic(final String topicId) {
        TopicList topicList = getTopicList();
        if (topicList != null && topicList.getTopicList() != null) {
            for (TopicList.TopicEntity entity : topicList.getTopicList()) {
                if (TextUtils.equals(entity.getTopic_id(), topicId)) {
                    List<MediaInfo> mediaInfoList = entity.getVideo_list();
                    if (mediaInfoList != null && !mediaInfoList.isEmpty()) {
                        final int index = findVideoPosition(mediaInfoList.get(0).getVideo_id());
                        view.get().recyclerView.scrollToPosition(index);
                        view.get().recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onPageSelected(index);
                            }
                        }, 10);
                    }
                }
            }
        }
    }

    public YLLittleType getPageType() {
        return model.littleType;
    }

    /**
     * False when no config was read, so a page without arguments counts as the LITTLE_VIDEO feed.
     */
    public boolean isNotLittleVideo() {
        return pageConfig != null && pageConfig.littleType != YLLittleType.LITTLE_VIDEO;
    }

    /**
     * Cancels the pending preload and releases the interstitial engine, clearing both references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delayedTask != null) {
            delayedTask.cancel();
            delayedTask = null;
        }
        if (adEngine != null) {
            adEngine.onDestroy();
            adEngine = null;
        }

    }
}
