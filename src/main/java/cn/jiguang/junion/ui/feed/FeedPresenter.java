/*
 * Mediates between the feed fragment and its model: it reads the channel from the fragment
 * arguments, asks the model to load, refresh or page data, and applies the model's results to the
 * fragment's adapter, loading view and ad managers. Most methods that touch the view wrap their
 * work in runOnUiThread, so they can be called off the main thread. Row taps go through
 * onItemClick to like, share, comment and provider-detail handlers, which report user events and
 * consult FeedConfig hooks. Interstitial ads are requested at configured scroll positions, and the
 * lazily built interstitial engine is released in onDestroy.
 */
package cn.jiguang.junion.ui.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.BasePresenter;
import cn.jiguang.junion.common.util.FSDevice;
import cn.jiguang.junion.data.entity.Channel;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.engine.IJGAdEngine;
import cn.jiguang.junion.jgad.entity.AdPageConfig;
import cn.jiguang.junion.jgad.service.AdConfigService;
import cn.jiguang.junion.jgad.service.AdEngineService;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.UserEvent;
import cn.jiguang.junion.ui.comment.list.CommentDialog;
import cn.jiguang.junion.ui.configs.CommentConfigManager;
import cn.jiguang.junion.ui.configs.FeedConfig;
import cn.jiguang.junion.ui.cp.CpDetailActivity;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class FeedPresenter extends BasePresenter<JGFeedFragment, FeedModel2> {
    /**
     * Player ad engines, each created in onViewCreated only when its page config exists, so any of
     * them may stay null.
     */
    IJGAdEngine preEngine;
    IJGAdEngine postEngine;
    IJGAdEngine pauseEngine;
    /**
     * Highest position that has already triggered an interstitial request; positions at or below
     * it never trigger again, so scrolling back up does not repeat an ad.
     */
    private int lastInterstitialPos = 0;
    /**
     * Built on the first qualifying showInterstitial call and released in onDestroy.
     */
    private IJGAdEngine feedEngine;


    public List getItems() {
        return model.getMediaList();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // parse bundle
        Bundle arguments = mViewRef.get().getArguments();
        if (arguments != null) {
            model.channel = (Channel) arguments.getSerializable("category");
        }
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // The loading state stays up until onFeedLoaded or dismissLoading sets it to DISMISS.
        mViewRef.get().upDateLoadingState(LoadingView.Type.LOADING);
        // An engine is created only for ad slots that have a page config, and onPlayerEngineCreate
        // runs afterwards so the fragment sees whichever engines exist.
        if (AdConfigService.AdReporter.getPageConfig(JGAdConstants.AdName.PRE_PLAYER.value) != null) {
            preEngine = mViewRef.get().playerAdManager.createEngine(JGAdConstants.AdName.PRE_PLAYER, "");
        }
        if (AdConfigService.AdReporter.getPageConfig(JGAdConstants.AdName.POST_PLAYER.value) != null) {
            postEngine = mViewRef.get().playerAdManager.createEngine(JGAdConstants.AdName.POST_PLAYER, "");
        }
        if (AdConfigService.AdReporter.getPageConfig(JGAdConstants.AdName.PAUSE_PLAYER.value) != null) {
            pauseEngine = mViewRef.get().playerAdManager.createEngine(JGAdConstants.AdName.PAUSE_PLAYER, "");
        }

        mViewRef.get().onPlayerEngineCreate();

        // 如果此时fragment属于可见状态则尝试刷新数据
        if (mViewRef.get().isShow()) {
            loadDataIfEmpty();
        }
    }


    public void onItemSelected(int position) {
        model.setCurrentPosition(position);
    }


    public void loadMore() {
        loadNextPage();
    }


    /**
     * Only triggers a first load; an existing non-empty list is kept, and explicit reloads go
     * through refreshData instead.
     */
    public void loadDataIfEmpty() {
        if (model.mediaList == null || model.mediaList.isEmpty()) {
            // 首次加载没有缓存数据
            model.refreshData();
        }
    }

    private void loadNextPage() {
        model.loadMore();
    }

    /**
     * Does nothing when model is null.
     */
    protected void refreshData() {
        if (model != null) {
            model.reloadData();
        }
    }

    /**
     * With clear true, every ad held by the fragment's ad manager is destroyed before the new list
     * is added under the FEED tag, keyed by the current channel id.
     */
    public void loadFeedAds(final List list, final boolean clear) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (clear) {
                    mViewRef.get().adManager.destroyAll();
                }
                mViewRef.get().adManager.addAdsWithTag(JGAdConstants.AdName.FEED, model.channel.getId(), list);
            }
        });
    }

    /**
     * A refresh rebinds the whole adapter, while start and count are used only for an incremental
     * insert.
     */
    public void onFeedLoaded(final boolean refresh, final int start, final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The toast appears only on a refresh when FSDevice.getRestricted() is true; its
                // wording depends on getEnabled(), and the number formatted into %s is the
                // constant 8, not count.
                if (refresh && FSDevice.getRestricted()) {
                    String msg;
                    int refreshCount = 8;
                    if (FSDevice.getEnabled()) {
                        msg = "为你精心挑选了%s条内容";
                    } else {
                        msg = "更新%s条热门内容";
                    }
                    showToast(String.format(msg, refreshCount));
                }

                mViewRef.get().hideLoading();
                mViewRef.get().upDateLoadingState(LoadingView.Type.DISMISS);
                if (refresh) {
                    mViewRef.get().multiAdapter.notifyDataChanged();
                    // Posting to the RecyclerView defers the auto-select until after the refreshed
                    // rows are laid out; it happens only for player style 1 with auto-play on, and
                    // it selects the first row.
                    mViewRef.get().recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (FeedConfig.getInstance().getPlayerStyle() == 1) {
                                if (FeedConfig.getInstance().getFeedPlayAuto()) {
                                    //  自动播放  跳转第一个
                                    onItemSelected(0);
                                }
                            }

                        }
                    });
                } else {
                    // For example, start 20 with count 10 notifies rows 20 to 29 without rebinding
                    // earlier rows.
                    mViewRef.get().multiAdapter.insertRange(start, count);
                }

            }
        });
    }

    public void onPlayVideo(final int position, final MediaInfo info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewRef.get().playVideo(position, info);
            }
        });
    }

    /**
     * Returns true when the tap was handled. A provider-header tap is refused when the item has no
     * provider or has an empty provider id, and views with other ids return false.
     */
    public boolean onItemClick(View view, int position, MediaInfo info) {
        if (view.getId() == R.id.layout_cp_header) {
            if (info.getProvider() != null && !TextUtils.isEmpty(info.getProvider().getId())) {
                openCpDetail(view, info);
                return true;
            } else {
                return false;
            }
        } else if (view.getId() == R.id.rl_like) {
            toggleLike(position, info);
            return true;
        } else if (view.getId() == R.id.ic_share) {
            share(view, info);
            return true;
        } else if (view.getId() == R.id.rl_comment) {
            openComment(view, info);
            return true;
        }
        return false;
    }

    private void share(View v, MediaInfo info) {
        // The share event is reported only when a provider exists, but the FeedConfig share hook
        // runs either way.
        if (info.getProvider() != null) {
            ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_SHARE, info.getProvider().getId(), info.getVideo_id(), 0);
        }
        FeedConfig.getInstance().onShare(v.getContext(), info);
    }

    /**
     * Reached only from onItemClick after it has confirmed a provider with a non-empty id, so
     * getProvider() is used here without a check.
     */
    private void openCpDetail(View v, MediaInfo info) {
        if (FeedConfig.getInstance().getOnAvatarClickListener() != null) {
            FeedConfig.getInstance().getOnAvatarClickListener().onAvatarClick();
        }
        CpDetailActivity.start(v.getContext(), info.getProvider(), 1);
        ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_CP, info.getProvider().getId(), info.getVideo_id(), 0);

    }

    private void openComment(View v, final MediaInfo info) {
        // The host is told about every comment tap; if onCommentShow returns true, the host has
        // shown the comments itself and the built-in handling is skipped.
        if (FeedConfig.getInstance().getCommentCallback() != null && info != null) {
            FeedConfig.getInstance().getCommentCallback().onCommentClick(info.getVideo_id());
        }
        if (FeedConfig.getInstance().getCommentCallback() != null && info != null && FeedConfig.getInstance().getCommentCallback().onCommentShow(info.getVideo_id())) {
            return;
        }
        if (mViewRef.get().getFragmentManager() != null && info != null) {
            // Player style 0 opens the item through FeedConfig.jump; any other style reports the
            // click and shows the comment dialog in the fragment's manager.
            if (FeedConfig.getInstance().getPlayerStyle() == 0) {
                FeedConfig.jump(v.getContext(), info, true);
            } else {
                ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_COMMENT, info.getProvider().getId(), info.getVideo_id(), 0);

                CommentDialog.newInstance(info.getVideo_id(), CommentConfigManager.getInstance().getCommentType().getValue(), 0)
                        .show(mViewRef.get().requireFragmentManager(), CommentDialog.class.getSimpleName());
            }
        }
    }

    /**
     * Flips the like state locally so the row can update at once. The model receives info before
     * the flip, and the like callback gets true when getIsLike() was 0 before the tap.
     */
    private void toggleLike(final int position, final MediaInfo info) {
        model.likeMedia(info);
        if (FeedConfig.getInstance().getLikeCallback() != null) {
            FeedConfig.getInstance().getLikeCallback().onLike(info.getVideo_id(), info.getIsLike() == 0);
        }
        // For example, a liked item with 12 likes becomes getIsLike() 0 with 11 likes, and an
        // unliked item with 12 becomes 1 with 13.
        if (info.isLike()) {
            info.setIsLike(0);
            info.setLike_num(info.getLike_num() - 1);

        } else {
            info.setIsLike(1);
            info.setLike_num(info.getLike_num() + 1);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The holder is null when the row is not laid out, and in that case nothing is
                // updated here.
                RecyclerView.ViewHolder holder = mViewRef.get().recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    ((MediaItemViewHolder) holder).updateLike(info);
                }
            }
        });

        if (info.getProvider() != null) {
            // This is reported after the flip, so getIsLike() % 2 is 1 for a new like and 0 for an
            // unlike.
            ReportManager.getInstance().reportUserEvent(UserEvent.CLICK_LIKE, info.getProvider().getId(), info.getVideo_id(), info.getIsLike() % 2);
        }
    }

    public MediaInfo getCurrentMedia() {
        return model.currentMedia;
    }

    public int getCurrentPosition() {
        return model.getCurrentPosition();
    }

    /**
     * 加载插屏
     */
    public void showInterstitial(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!mViewRef.get().isShow()){ // view 不可见
                    return;
                }
                AdPageConfig config = AdConfigService.AdReporter.getPageConfig(JGAdConstants.AdName.FEED_INTERSTITIAL.value);
                if (config == null || position < 0) {
                    return;
                }
                if (feedEngine == null) {
                    feedEngine = AdEngineService.instance.createEngine(JGAdConstants.AdName.FEED_INTERSTITIAL);
                }
                // Both settings are raised to at least 1 before the position test.
                int first_pos = config.getFirst_pos();
                if (first_pos < 1) {
                    first_pos = 1;
                }
                int interval_num = config.getInterval_num();
                if (interval_num < 1) {
                    interval_num = 1;
                }
                // The first branch matches the configured first position as given; the second
                // matches every (interval_num + 1)th position from the clamped first_pos. For
                // example, first_pos 3 with interval_num 2 triggers at 3, 6 and 9, and the
                // lastInterstitialPos check lets each position fire only once.
                if (position == config.getFirst_pos() && lastInterstitialPos < position) {
                    // The engine is reset before each request so it starts a fresh load into the
                    // fragment's insert view.
                    feedEngine.reset();
                    lastInterstitialPos = position;
                    feedEngine.request(mViewRef.get().getInsertView());
                } else if (position >= first_pos && ((position - first_pos) % (interval_num + 1)) == 0 && lastInterstitialPos < position) {
                    feedEngine.reset();
                    lastInterstitialPos = position;
                    feedEngine.request(mViewRef.get().getInsertView());
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interstitial engine is nulled after destruction, so a later showInterstitial call
        // would build a new one.
        if (feedEngine != null) {
            feedEngine.onDestroy();
            feedEngine = null;
        }
    }

    /**
     * 刷新指定item，增加评论计数
     *
     */
    public void onCommentAdded(final int index, final String videoId) {
        // The index must be in range, must hold a MediaInfo and must carry the same video id, so a
        // stale index after the list changed does not bump another item's count.
        if (index >= 0 && index < model.mediaList.size() &&
                model.mediaList.get(index) instanceof MediaInfo && videoId.equals(((MediaInfo) model.mediaList.get(index)).getVideo_id())) {
            ((MediaInfo) model.mediaList.get(index)).setComment_num(((MediaInfo) model.mediaList.get(index)).getComment_num() + 1);
            refreshItem(index);
        }
    }

    /**
     * Rebinds only the comment count of a visible row through the jg_payload_comment payload,
     * leaving the rest of the row untouched.
     */
    public void refreshItem(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Bounds are checked again inside the runnable because the list may change before
                // it runs; a missing holder, or one of another type, is skipped.
                if (position < model.mediaList.size()) {
                    RecyclerView.ViewHolder holder = mViewRef.get().recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof MediaItemViewHolder) {
                        List<Object> list = new ArrayList<>();
                        list.add(R.id.jg_payload_comment);
                        ((MediaItemViewHolder) holder).bindWithPayloads((MediaInfo) model.mediaList.get(position), model.mediaList, list);
                    }
                }
            }
        });
    }



    /**
     * Performs the same loading teardown as onFeedLoaded, without any adapter update.
     */
    public void dismissLoading(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewRef.get().hideLoading();
                mViewRef.get().upDateLoadingState(LoadingView.Type.DISMISS);
            }
        });
    }
}
