/*
 * Hosts the feed screen for one channel: a swipe-refreshable RecyclerView whose multi-type adapter
 * shows ad rows, video rows and a loading footer over the presenter's item list, plus one
 * PlayerController that plays inside the selected video row. Data work goes to the presenter,
 * which calls back into playVideo, hideLoading and upDateLoadingState. Playback follows the list:
 * when scrolling settles, the middle fully visible row may be selected; a row detached mid-scroll
 * stops the player; visibility changes pause or resume it. onDestroyView and onBackPressed use the
 * player without a null check, so they rely on initView having run.
 */
package cn.jiguang.junion.ui.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.event.JGSubscribe;
import cn.jiguang.junion.common.event.ThreadMode;
import cn.jiguang.junion.common.ui.mvp.JGBaseFragment;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.data.entity.AdEntity;
import cn.jiguang.junion.data.entity.Channel;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.jgad.manager.AdManager;
import cn.jiguang.junion.jgad.view.AdPlayerUi;
import cn.jiguang.junion.controller.PlayerController;
import cn.jiguang.junion.player.ylplayer.ui.ControllerUi;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.LoadMoreListener;
import cn.jiguang.junion.recycler.MultiTypeAdapter;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.recycler.WindowAttachListener;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.ui.comment.add.CommentAddEvent;
import cn.jiguang.junion.ui.configs.FeedConfig;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

public class JGFeedFragment extends JGBaseFragment<FeedPresenter> {
    /**
     * Argument key under which newInstance stores the Channel as a Serializable.
     */
    public static final String BUNDLE_CATEGORY = "category";
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ViewGroup insertContainer;
    LinearLayoutManager manager;
    MultiTypeAdapter multiAdapter;
    LoadingView loadingView;
    AdManager adManager;
    AdManager playerAdManager;
    PlayerController playerEngine;
    AdPlayerUi pgcPlayerAdUI;

    final String TAG = "FEED";

    /**
     * Uptime in milliseconds of the last handled click, used to debounce taps.
     */
    long lastClickTime = 0;

    public static JGFeedFragment newInstance(Channel channel) {
        JGFeedFragment fragment = new JGFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CATEGORY, channel);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView(View view) {
        insertContainer = view.findViewById(R.id.feed_insert_container);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh can be switched off for all feeds through FeedConfig.
        refreshLayout.setEnabled(FeedConfig.getInstance().isSwipeRefreshEnable());
        recyclerView = view.findViewById(R.id.rv_video);
        loadingView = view.findViewById(R.id.loading_view);
        loadingView.setBackgroundColor(ContextCompat.getColor(loadingView.getContext(), FeedConfig.getInstance().getFeedBackgroundColor()));
        ViewGroup videoPlayerContainer = view.findViewById(R.id.feed_player_container_inner);
        // Both ad managers share the player container; only adManager is cleared on refresh.
        adManager = AdManager.attach(this)
                .setContainer(videoPlayerContainer);
        playerAdManager = AdManager.attach(this)
                .setContainer(videoPlayerContainer);
        pgcPlayerAdUI = new AdPlayerUi();

        // style 1: play inside the feed
        playerEngine = PlayerController.create(videoPlayerContainer, 1, "PAGE_FEED")
                .setLooping(false)
                .setControllerUi(new ControllerUi()
                        .setChild(pgcPlayerAdUI));


        // Ad rows and video rows come from separate single-type adapters, which the multi-type
        // adapter below combines.
        final SingleTypeAdapter<AdEntity> adAdapter = new SingleTypeAdapter<AdEntity>().setItemFactory(new ViewHolderFactory<AdEntity>() {
            @Override
            public ItemViewHolder<AdEntity> createViewHolder(Context context, ViewGroup parent, int viewType) {
                return new FeedAdHolder(context, parent, R.layout.jg_feed_ad_item);
            }
        });
        final SingleTypeAdapter<MediaInfo> videoTypeAdapter = new SingleTypeAdapter<MediaInfo>().setItemFactory(new ViewHolderFactory<MediaInfo>() {
            @Override
            public ItemViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                return new MediaItemViewHolder(context, parent);
            }

        }).setItemClickListener(new OnItemClickListener<MediaInfo>() {
            @Override
            public void onItemClick(View view, int position, MediaInfo data) {
                // The presenter gets the click first. Only when it returns false does the fragment
                // play in place or open the video screen.
                if (!presenter.onItemClick(view, position, data)) {
                    playOnCurrentPageOrJumpToVideoAct(position, data);
                }
            }

        }).setAttachListener(new WindowAttachListener() {
            @Override
            public void onViewDetached(ItemViewHolder holder) {
                // Detaches that happen while the list is idle leave playback alone; only a row
                // scrolled away mid-scroll can stop the player.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // This is a reference comparison with the presenter's current media, after which
                // onItemSelected is given -1.
                if (presenter.getCurrentMedia() == holder.getItem()) {
                    playerEngine.stop();
                    presenter.onItemSelected(-1);
                }
            }

            @Override
            public void onViewAttached(ItemViewHolder holder) {
                // Each time a video row comes on screen, its play icon is restored and a show
                // event is reported, so one row can report several times as it scrolls in and out.
                if (holder instanceof MediaItemViewHolder && holder.getItem() != null) {
                    MediaItemViewHolder itemHolder = (MediaItemViewHolder) holder;
                    itemHolder.playIcon.setVisibility(View.VISIBLE);
                    ReportManager.getInstance().reportVideoShow(itemHolder.getItem(), holder.getItemPosition());
                }
            }
        });


        multiAdapter = new MultiTypeAdapter()
                .registerAdapters(new SingleTypeAdapter[]{adAdapter, videoTypeAdapter})
                .addFooter(new ViewHolderFactory<Object>() {
                    @Override
                    public ItemViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new LoadingFooterHolder(context, parent);
                    }
                }).setLoadMoreThreshold(2)
                .setLoadMoreListener(new LoadMoreListener() {
                    @Override
                    public boolean hasMore() {
                        return true;
                    }

                    @Override
                    public void onLoadMore() {
                        presenter.loadMore();
                    }
                }).setAttachListener(new WindowAttachListener() {
                    @Override
                    public void onViewDetached(ItemViewHolder holder) {

                    }

                    @Override
                    public void onViewAttached(ItemViewHolder holder) {
                        // Every attached row, of any type, gives the presenter its adapter
                        // position to decide on an interstitial.
                        presenter.showInterstitial(holder.getAdapterPosition());
                    }
                });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                   // Example: fully visible rows 3 to 6 give mid = 3 + 3 / 2 = 4. With no fully
                   // visible row, both calls return -1, mid is -1, and nothing is selected.
                   int firstVisible = manager.findFirstCompletelyVisibleItemPosition();
                    int mid = firstVisible + (manager.findLastCompletelyVisibleItemPosition() - firstVisible) / 2;
                    if (mid >= 0) {
                        // Selecting on settle happens only in the in-feed style 1 with auto-play
                        // turned on.
                        if (FeedConfig.getInstance().getPlayerStyle() == 1 && FeedConfig.getInstance().getFeedPlayAuto()) {
                            presenter.onItemSelected(mid);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Top and bottom callbacks fire only while the list is moving. The top check wins
                // when the list cannot scroll either way.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    if (FeedConfig.getInstance().getOnFeedScrollListener() != null) {
                        FeedConfig.getInstance().getOnFeedScrollListener().onScrollToTop();
                    }
                } else if (!recyclerView.canScrollVertically(1)) {
                    if (FeedConfig.getInstance().getOnFeedScrollListener() != null) {
                        FeedConfig.getInstance().getOnFeedScrollListener().onScrollToBottom();
                    }
                }
            }
        });

        manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        multiAdapter.setData(presenter.getItems());
        recyclerView.setAdapter(multiAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh also stops the current video and clears adManager's ads, so nothing
                // keeps playing over a list that is about to be replaced.
                presenter.refreshData();
                if (playerEngine != null) {
                    playerEngine.stop();
                }
                if (adManager != null) {
                    adManager.destroyAll();
                }

            }
        });
    }

    /**
     * Hands the presenter's start, pause and complete ad engines to the player's ad UI. Does
     * nothing until initView has created that UI.
     */
    public void onPlayerEngineCreate() {
        if (pgcPlayerAdUI != null) {
            pgcPlayerAdUI.setCompleteAdEngine(presenter.postEngine);
            pgcPlayerAdUI.setPauseAdEngine(presenter.pauseEngine);
            pgcPlayerAdUI.setStartAdEngine(presenter.preEngine);
        }
    }


    /**
     * Does nothing until a presenter is attached.
     */
    public void refresh() {
        if (presenter != null) {
            presenter.refreshData();
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // With a null root, the layout_ attributes on the layout's root are not turned into layout
        // params here.
        return inflater.inflate(R.layout.jg_fragment_feed, null);
    }

    private void playOnCurrentPageOrJumpToVideoAct(int position, MediaInfo media) {
        // Taps within 250 ms of the last handled one are ignored. For example, if a tap was
        // handled at 1000 ms, a tap at 1200 ms is dropped and lastClickTime stays 1000.
        if (SystemClock.uptimeMillis() - lastClickTime < 250) {
            return;
        }

        if (FeedConfig.getInstance().getPlayerStyle() == 1) {
            // The player gets the tap first; if it returns false, the row is selected through the
            // presenter.
            if (!playerEngine.handleClick(media)) {
                presenter.onItemSelected(position);
            }
        } else {
            // Other styles open the video elsewhere through FeedConfig.jump.
            FeedConfig.jump(getActivity(), media);
        }
        lastClickTime = SystemClock.uptimeMillis();
    }

    /**
     * 在当前页面播放视频
     *
     * @param position 点击视频的位置
     */
    void playVideo(int position, MediaInfo media) {
        if (FeedConfig.getInstance().getPlayerStyle() != 1) {
            return;
        }
        // A hidden page or a missing player only logs and returns, leaving any current video as it
        // is.
        if (!isShow() || playerEngine == null) {
            Logger.log(TAG, "当前状态：" + isShow());
            return;
        }
        // Unlike the checks above, missing media, an empty video id or a negative position stop
        // the current video instead of just returning.
        if (media == null || TextUtils.isEmpty(media.getVideo_id()) || position < 0) {
            playerEngine.stop();
            return;
        }
        // Null when the row is not currently laid out; the request is then only logged.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            Logger.log(TAG, "播放错误：" + isShow() + "  current:" + position);
            return;
        }
        // Scrolls so the row is shown before the player is placed in it.
        recyclerView.scrollToPosition(position);
        if (holder instanceof MediaItemViewHolder) {
            MediaItemViewHolder itemViewHolder = (MediaItemViewHolder) holder;
            // The player is placed inside the row's container with R.id.layout_content as its view
            // id. The row's play icon stays hidden until onViewAttached shows it again.
            playerEngine.play(media, itemViewHolder.containerLayout, R.id.layout_content);
            itemViewHolder.playIcon.setVisibility(View.GONE);

        }

    }


    void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onShow(boolean isVisibleToUser) {
        super.onShow(isVisibleToUser);
        // Becoming visible triggers the first load when the list is empty, before any playback
        // decision.
        if (isVisibleToUser) {
            presenter.loadDataIfEmpty();
        }

        // There is nothing to resume or pause when no video is selected.
        if (playerEngine == null || presenter.getCurrentMedia() == null) {
            return;
        }
        if (isVisibleToUser) {
            // If the player can resume the same media it carries on; otherwise the current row is
            // handed to playVideo again.
            if (playerEngine.resume(presenter.getCurrentMedia())) {
                return;
            }
            if (FeedConfig.getInstance().getPlayerStyle() == 1) {
                playVideo(presenter.getCurrentPosition(), presenter.getCurrentMedia());
            }
        } else {
            // Hiding the page pauses instead of stopping, so the resume call above can pick the
            // video up later.
            playerEngine.pause(presenter.getCurrentMedia());
        }

    }

    void upDateLoadingState(LoadingView.Type type) {
        if (loadingView != null) {
            loadingView.updateState(type);
        }
    }


    public ViewGroup getInsertView() {
        return insertContainer;
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released together with the view it was created in; the next initView
        // creates a new one.
        playerEngine.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back handling is left to the player, whose result says whether the press is consumed.
        return playerEngine.onBackPressed();
    }

    @JGSubscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentEvent(CommentAddEvent event) {
        // Events arrive on the main thread. They are skipped before the layout manager exists or
        // when they carry no video id.
        if (manager == null || event == null || TextUtils.isEmpty(event.getVideoId())) {
            return;
        }
        int start = manager.findFirstVisibleItemPosition();
        int end = manager.findLastVisibleItemPosition();
        // Both positions are -1 when no rows are shown.
        if (start < 0 || end < 0) {
            return;
        }
        // Every visible row from first to last, inclusive, is offered to the presenter with the
        // video id.
        while (start <= end) {
            presenter.onCommentAdded(start, event.getVideoId());
            start++;
        }
    }
}
