package cn.jiguang.junion.ui.little;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.event.JGSubscribe;
import cn.jiguang.junion.common.event.ThreadMode;
import cn.jiguang.junion.common.ui.mvp.JGBaseFragment;
import cn.jiguang.junion.common.ui.widget.jelly.RefreshLayout;
import cn.jiguang.junion.common.ui.widget.jelly.RefreshListener;
import cn.jiguang.junion.controller.PlayerController;
import cn.jiguang.junion.data.entity.AdEntity;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.event.MediaChangedEvent;
import cn.jiguang.junion.events.TopicSelectedEvent;
import cn.jiguang.junion.jgad.manager.AdManager;
import cn.jiguang.junion.listener.OnItemChildClickListener;
import cn.jiguang.junion.player.ylplayer.JGPlayerConfig;
import cn.jiguang.junion.prefs.GuidePrefs;
import cn.jiguang.junion.provider2.ProviderHolder;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.MultiTypeAdapter;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.ui.comment.add.CommentAddEvent;
import cn.jiguang.junion.ui.comment.list.CommentDialog;
import cn.jiguang.junion.ui.configs.LittleVideoConfig;
import cn.jiguang.junion.ui.feed.FeedAdHolder;
import cn.jiguang.junion.ui.little.relate.RelateBottomDialog;
import cn.jiguang.junion.ui.little.relate.RelateLoadingDialog;
import cn.jiguang.junion.ui.little.topic.TopicBottomDialog;
import cn.jiguang.junion.ui.little.topic.TopicBottomView;
import cn.jiguang.junion.ui.view.GestureGuide;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

/**
 * The vertical little-video player: one full-screen video per page, swiped up and down, with the
 * player moved into the page that settles. Its presenter loads pages from the source the page
 * config names and places ads; this view shows them and opens comments, topics and related
 * videos.
 */
public class JGLittleVideoFragment extends JGBaseFragment<LittleVideoPresenter2> {

    MultiTypeAdapter multiRecycleAdapter;
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    RefreshLayout refreshLayout;
    AdManager adManager;
    PlayerController playerEngine;

    private FrameLayout insertContainer;
    private LoadingView loadingView;
    private TopicBottomView topicBottomView;
    private TextView topicEnterView;

    public static JGLittleVideoFragment newInstance(LittlePageConfig config) {
        JGLittleVideoFragment fragment = new JGLittleVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("page_config", config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        refreshLayout = new RefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.rv_video);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(refreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        topicEnterView = new TextView(context);
        topicEnterView.setText(R.string.jg_topic_enter);
        topicEnterView.setTextColor(Color.WHITE);
        topicEnterView.setBackgroundResource(R.drawable.jg_bg_topic_enter);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        topicEnterView.setPadding(pad, pad / 2, pad, pad / 2);
        topicEnterView.setVisibility(View.GONE);
        FrameLayout.LayoutParams enterParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        enterParams.topMargin = pad * 5;
        enterParams.rightMargin = pad;
        root.addView(topicEnterView, enterParams);

        topicBottomView = new TopicBottomView(context, root);
        topicBottomView.setVisibility(View.GONE);
        root.addView(topicBottomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        insertContainer = new FrameLayout(context);
        root.addView(insertContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingView = new LoadingView(context);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (!GuidePrefs.isGuideShown()) {
            root.addView(new GestureGuide(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }

    @Override
    public void initView(View view) {
        adManager = AdManager.attach(this).setContainer((ViewGroup) view);
        playerEngine = PlayerController.create((ViewGroup) view, 2, "PAGE_LITTLE")
                .setLooping(JGPlayerConfig.config().isVideoLoop())
                .setOnVideoEnd(new Runnable() {
                    @Override
                    public void run() {
                        presenter.onVideoEnd();
                    }
                });

        manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        SingleTypeAdapter<MediaInfo> mediaAdapter = new SingleTypeAdapter<MediaInfo>()
                .setItemFactory(new ViewHolderFactory<MediaInfo>() {
                    @Override
                    public ItemViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        LittleItemViewHolder holder = new LittleItemViewHolder(context, parent);
                        holder.setItemMode(presenter.getAlbumViewState() == 1 ? 1 : 2);
                        holder.updateLittleType(presenter.getPageType());
                        return holder;
                    }
                })
                .setItemChildClickListener(new OnItemChildClickListener<MediaInfo>() {
                    @Override
                    public void onItemChildClick(View view, int position, MediaInfo item) {
                        presenter.onItemClick(view, position, item);
                    }

                    @Override
                    public boolean onItemChildLongClick(View view, int position, MediaInfo item) {
                        // A double tap on the video likes it; it never takes a like back.
                        if (item != null && !item.isLike()) {
                            presenter.onLikeClick(position, item);
                        }
                        return true;
                    }
                });
        SingleTypeAdapter<AdEntity> adAdapter = new SingleTypeAdapter<AdEntity>()
                .setItemFactory(new ViewHolderFactory<AdEntity>() {
                    @Override
                    public ItemViewHolder<AdEntity> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new FeedAdHolder(context, parent, R.layout.jg_feed_ad_item);
                    }
                });
        multiRecycleAdapter = new MultiTypeAdapter().registerAdapters(mediaAdapter, adAdapter);
        recyclerView.setAdapter(multiRecycleAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = manager.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0 && position != presenter.getCurrentIndex()) {
                        presenter.onPageSelected(position);
                    }
                }
            }
        });

        refreshLayout.setRefreshEnabled(true);
        refreshLayout.setLoadMoreEnabled(true);
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.onPageVisible();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });

        topicEnterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopics();
            }
        });
        topicBottomView.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopics();
            }
        });
        topicBottomView.bindRecyclerView(recyclerView);
    }

    private void openTopics() {
        MediaInfo media = presenter.getCurrentMedia();
        TopicBottomDialog.newInstance(media != null ? media.getVideo_id() : "", 2, presenter.getTopicList())
                .show(getChildFragmentManager(), TopicBottomDialog.class.getSimpleName());
    }

    void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    void hideLoading() {
        loadingView.hide();
    }

    void setRefreshEnable(boolean enable) {
        refreshLayout.setRefreshEnabled(enable);
    }

    void setLoadMoreEnable(boolean enable) {
        refreshLayout.setLoadMoreEnabled(enable);
    }

    /**
     * Album pages can pull for earlier episodes and load later ones only while there are some.
     */
    void updateLoadingState(boolean moreBefore, boolean moreAfter) {
        refreshLayout.setRefreshEnabled(moreBefore);
        refreshLayout.setLoadMoreEnabled(moreAfter);
    }

    /**
     * Moves the player into the page at position and plays media there.
     */
    void playVideo(int position, MediaInfo media) {
        if (media == null) {
            playerEngine.stop();
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // A page whose data came after the selecting post is not laid out yet: it plays once it is.
        if (holder == null && recyclerView.isLayoutRequested()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (position == presenter.getCurrentIndex()) {
                        playVideo(position, media);
                    }
                }
            });
            return;
        }
        if (!(holder instanceof LittleItemViewHolder) || !isShow()) {
            return;
        }
        ViewGroup container = holder.itemView.findViewById(R.id.little_player_container);
        playerEngine.play(media, container, R.id.little_video_cover);
        presenter.updateItemStatus(position, media);
        ReportManager.getInstance().reportVideoShow(media, position);
    }

    void onCommentClick(int position, MediaInfo media) {
        if (LittleVideoConfig.getInstance().getCommentCallback() != null
                && LittleVideoConfig.getInstance().getCommentCallback().onCommentShow(media.getVideo_id())) {
            return;
        }
        CommentDialog.newInstance(media.getVideo_id(), LittleVideoConfig.getInstance().getCommentType().getValue(), 10)
                .show(getChildFragmentManager(), CommentDialog.class.getSimpleName());
    }

    void onClickRelate(String videoId) {
        playerEngine.pause(presenter.getCurrentMedia());
        RelateBottomDialog dialog = RelateBottomDialog.newInstance(videoId);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                playerEngine.resume(presenter.getCurrentMedia());
            }
        });
        dialog.show(getChildFragmentManager(), RelateBottomDialog.class.getSimpleName());
    }

    /**
     * At the end of a related-videos page: offers to go back.
     */
    void showRelateDialog() {
        RelateLoadingDialog dialog = new RelateLoadingDialog(getActivity());
        dialog.setListener(new RelateLoadingDialog.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        dialog.show();
    }

    void showTopicEnterView() {
        topicEnterView.setVisibility(View.VISIBLE);
    }

    void hideTopicEnterView() {
        topicEnterView.setVisibility(View.GONE);
    }

    void updateTopicInfoView() {
        topicBottomView.setVisibility(View.VISIBLE);
        topicBottomView.bindTopic(presenter.findTopicOfCurrent() != null ? presenter.findTopicOfCurrent() : presenter.getCurrentTopic());
    }

    ViewGroup getInsertView() {
        return insertContainer;
    }

    @Override
    protected void onShow(boolean isShow) {
        super.onShow(isShow);
        if (playerEngine == null) {
            return;
        }
        if (isShow) {
            if (!playerEngine.resume(presenter.getCurrentMedia()) && presenter.getCurrentMedia() != null) {
                playVideo(presenter.getCurrentIndex(), presenter.getCurrentMedia());
            }
        } else {
            playerEngine.pause(presenter.getCurrentMedia());
        }
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    @JGSubscribe(threadMode = ThreadMode.MAIN)
    public void onTopicSelected(TopicSelectedEvent event) {
        presenter.scrollToTopic(event.getTopicId());
    }

    @JGSubscribe(threadMode = ThreadMode.MAIN)
    public void onMediaChanged(MediaChangedEvent event) {
        if (event.getMediaInfo() != null && presenter.getMediaList().contains(event.getMediaInfo())) {
            presenter.scrollToMedia(event.getMediaInfo());
        }
    }

    @JGSubscribe(threadMode = ThreadMode.MAIN)
    public void onCommentAdded(CommentAddEvent event) {
        MediaInfo media = presenter.getCurrentMedia();
        if (media != null && event.getVideoId() != null && event.getVideoId().equals(media.getVideo_id())) {
            presenter.incrementCommentCount();
        }
    }

    @JGSubscribe(threadMode = ThreadMode.MAIN)
    public void onProviderChanged(ProviderHolder holder) {
        if (holder.getProvider() != null) {
            presenter.onFollowChanged(presenter.getCurrentIndex(), holder.getProvider());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerEngine != null) {
            playerEngine.release();
        }
    }
}
