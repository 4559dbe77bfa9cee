/*
 * Shows a detail screen that plays one media item in a 16:9 player area above a list that holds a
 * header, an optional album header, related videos and ads, and a loading footer. A VideoPresenter
 * holds the current media and the ad engines, and it drives the view through package-level methods
 * such as showMedia, bindRelated, loadCover and showLoadingState. New media arrives through
 * onReceiveMedia, which updates the presenter, reloads ads and starts playback. When visibility
 * changes, the current media is paused or replayed. A back press goes first to the player and then
 * to the album popup. The player is released when the view is destroyed.
 */
package cn.jiguang.junion.ui.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.JGBaseFragment;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.ViewUtils;
import cn.jiguang.junion.controller.PlayerController;
import cn.jiguang.junion.data.entity.AdEntity;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.jgad.view.AdPlayerUi;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.player.ylplayer.ui.ControllerUi;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.MultiTypeAdapter;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.recycler.WindowAttachListener;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.UserEvent;
import cn.jiguang.junion.ui.album.AlbumPopFragment;
import cn.jiguang.junion.ui.configs.FeedConfig;
import cn.jiguang.junion.ui.feed.LoadingFooterHolder;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;
import cn.jiguang.junion.viewholder.FeedAdViewHolder;
import cn.jiguang.junion.viewholder.ItemClickListener;
import cn.jiguang.junion.viewholder.MediaDetailViewHolder;
import cn.jiguang.junion.viewholder.MediaInfoReceiver;
import cn.jiguang.junion.viewholder.VideoAlbumViewHolder;
import cn.jiguang.junion.viewholder.VideoHeaderViewHolder;

public final class JGVideoFragment extends JGBaseFragment<VideoPresenter> implements MediaInfoReceiver {
    private PlayerController playerController;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private LoadingView loadingView;
    private VideoHeaderViewHolder headerViewHolder;
    private VideoAlbumViewHolder albumViewHolder;
    private AlbumPopFragment albumFragment;
    /**
     * Compared by reference in showAlbum, so an equal but distinct MediaInfo object still causes
     * the popup to be rebuilt.
     */
    private MediaInfo albumMedia;
    private FrameLayout playerLayout;
    private FrameLayout adContainer;
    private ImageView coverImage;
    /**
     * Package-visible and handed out through getRootContainer.
     */
    RelativeLayout rootLayout;
    private AdPlayerUi adView;

    public static JGVideoFragment newInstance() {
        return new JGVideoFragment();
    }

    @Override
    public boolean onBackPressed() {
        // The player consumes the press first; only if it declines is an open album popup
        // dismissed, and only after that does the base class handle the press.
        if (playerController.onBackPressed()) {
            return true;
        }
        if (albumFragment != null && albumFragment.isVisible()) {
            albumFragment.dismiss();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.jg_fragment_video_new, null);
    }

    @Override
    protected void onShow(boolean show) {
        super.onShow(show);
        // Nothing happens before initView has built the controller or while the presenter holds no
        // current media.
        if (playerController != null && presenter.getCurrentMedia() != null) {
            if (show) {
                if (!playerController.isPlaying(presenter.getCurrentMedia())) {
                    // The replay is posted to the player layout's message queue, so it runs later
                    // on the UI thread, and showMedia checks isShow again at that time.
                    playerLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            showMedia(presenter.getCurrentMedia());
                        }
                    });
                }
            } else {
                playerController.pause(presenter.getCurrentMedia());
            }
        }
    }

    @Override
    public void initView(View contentView) {
        rootLayout = contentView.findViewById(R.id.root_layout);
        recyclerView = contentView.findViewById(R.id.ui_recycler_relation);
        coverImage = contentView.findViewById(R.id.iv_media_cover);
        playerLayout = contentView.findViewById(R.id.player_layout);
        contentView.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // 设置16:9视频窗口
        int screenWidth = ScreenUtils.getScreenWidth(rootLayout.getContext());
        // Example: a 1080-pixel-wide screen gives a player height of 607 pixels, because integer
        // division drops the .5 of 607.5.
        int screenHeight = screenWidth * 9 / 16;
        ViewGroup.LayoutParams playerLayoutParams = playerLayout.getLayoutParams();
        playerLayoutParams.width = screenWidth;
        playerLayoutParams.height = screenHeight;
        playerLayout.setLayoutParams(playerLayoutParams);

        loadingView = contentView.findViewById(R.id.ui_loading);
        adContainer = contentView.findViewById(R.id.ad_banner_container);

        adView = new AdPlayerUi();
        // Autoplay is off, so playback starts only when showMedia calls play; adView sits inside
        // the controller UI and gets its ad engines later through bindAdView.
        playerController = PlayerController.create(playerLayout, 1, "PAGE_DETAIL").setAutoPlay(false).setControllerUi(new ControllerUi().setTitleOffset(28).setChild(adView));
        loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // A retry only asks the presenter to sync the media state again; the presenter
                // decides what to show next.
                presenter.syncMediaState();
            }
        });
        // The recycler is set up last, after the player and loading view exist, because it reads
        // the presenter's album flag and related videos.
        setupRecycler();
    }

    @Override
    public void onReceiveMedia(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }
        // The presenter must hold the new media before it syncs state and reloads ads, and
        // showMedia reads that media back from the presenter.
        presenter.setCurrentMedia(mediaInfo);
        presenter.syncMediaState();
        presenter.reloadAds();
        showMedia(presenter.getCurrentMedia());
    }

    /**
     * Hands the presenter's pre-play, pause and post-play engines to the ad UI created in
     * initView, so it must run after initView.
     */
    void bindAdView() {
        adView.setStartAdEngine(presenter.getPrePlayerAdEngine());
        adView.setPauseAdEngine(presenter.getPausePlayerAdEngine());
        adView.setCompleteAdEngine(presenter.getPostPlayerAdEngine());
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Ad entries are shown by FeedAdViewHolder and media entries by MediaDetailViewHolder;
        // both typed adapters are registered in the multi-type adapter below.
        recyclerView.setHasFixedSize(true);

        SingleTypeAdapter adAdapter = new SingleTypeAdapter<AdEntity>()
                .setItemFactory(new ViewHolderFactory<AdEntity>() {
                    @Override
                    public ItemViewHolder<AdEntity> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new FeedAdViewHolder(context, parent);
                    }
                });

        SingleTypeAdapter mediaAdapter = new SingleTypeAdapter<MediaInfo>()
                .setItemFactory(new ViewHolderFactory<MediaInfo>() {
                    @Override
                    public ItemViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new MediaDetailViewHolder(context, parent);
                    }
                }).setItemClickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onItemClick(View view, int position, MediaInfo item) {
                        // Tapping a related video makes it the current media and plays it, scrolls
                        // the list back to the header, and then passes its video id to any
                        // registered relate listener.
                        onReceiveMedia(item);
                        scrollToTop();
                        if (FeedConfig.getInstance().getOnRelateVideoListener() != null &&
                                item != null) {
                            FeedConfig.getInstance().getOnRelateVideoListener().onRelateClick(item.getVideo_id());
                        }
                    }
                })
                .setAttachListener(new WindowAttachListener<MediaDetailViewHolder>() {
                    @Override
                    public void onViewAttached(MediaDetailViewHolder holder) {
                        // Each attach of a media row that has an item reports a show event with
                        // that row's position.
                        if (holder.getItem() != null) {
                            ReportManager.getInstance().reportVideoShow(holder.getItem(),
                                    holder.getItemPosition());
                        }
                    }

                    @Override
                    public void onViewDetached(MediaDetailViewHolder holder) {
                    }
                });
        // The header holder is built once here and returned by the factory on every call, so
        // getRecommendContainer and getRelateContainer can reach it as soon as setupRecycler has
        // run.
        headerViewHolder = new VideoHeaderViewHolder(getContext(), recyclerView);
        adapter = new MultiTypeAdapter()
                .registerAdapters(adAdapter, mediaAdapter)
                .addHeader(new ViewHolderFactory<Object>() {
                    @Override
                    public ItemViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        headerViewHolder.setItemClickListener(new ItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                presenter.onItemClick(view, position);
                            }
                        });
                        return headerViewHolder;
                    }
                });
        // The album header is added only if the presenter reports an album at setup time, and
        // albumViewHolder stays null until its factory runs.
        if (presenter.hasAlbum()) {
            adapter.addHeader(new ViewHolderFactory<Object>() {
                @Override
                public ItemViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                    albumViewHolder = new VideoAlbumViewHolder(context, parent);
                    albumViewHolder.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            showAlbum();
                        }
                    });
                    return albumViewHolder;
                }
            });
        }
        adapter.addFooter(new ViewHolderFactory<Object>() {
            @Override
            public ItemViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                LoadingFooterHolder footerHolder;
                footerHolder = new LoadingFooterHolder(context, parent);
                // The footer always uses the NO_DATA style and nothing here switches it to another
                // state.
                footerHolder.showStyle(LoadingFooterHolder.Style.NO_DATA);
                return footerHolder;
            }
        });

        // Data is set and the adapter attached only after all headers and the footer are
        // registered.
        adapter.setData(presenter.getRelatedVideos());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 滚动回顶部
     */
    private void scrollToTop() {
        if (recyclerView != null) {
            // Scrolling while the RecyclerView is computing layout is deferred by posting it to
            // the view's queue, so it runs after the current layout pass.
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                });
            } else {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    void showMedia(MediaInfo mediaInfo) {
        // When the fragment is hidden or the controller is not built yet, nothing plays and only
        // the show state is logged; media without a video id stops the player instead of playing
        // it.
        if (isShow() && playerController != null) {
            if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.getVideo_id())) {
                playerController.stop();
            } else {
                playerController.play(mediaInfo, playerLayout, R.id.iv_media_cover);
            }
        } else {
            Logger.log("VIDEO_DETAIL", "当前状态：" + isShow());
        }
    }

    ViewGroup getRootContainer() {
        return rootLayout;
    }

    void bindRelated(MediaInfo mediaInfo) {
        if (headerViewHolder != null) {
            headerViewHolder.bindMediaInfo(mediaInfo);
        }
    }

    void loadCover(MediaInfo mediaInfo) {
        // Null media leaves the current cover image unchanged.
        if (mediaInfo != null) {
            ImageLoader2.load(coverImage, mediaInfo.getImage(), R.drawable.jg_ui_bg_video_place_holder);
        }
    }

    void resetContent() {
        // Hides the loading view and redraws the list; both null checks cover calls that arrive
        // before initView.
        if (loadingView != null) {
            loadingView.hide();
        }
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    void bindProvider(Provider provider) {
        if (headerViewHolder != null) {
            headerViewHolder.bindProvider(provider);
        }
    }

    ViewGroup getAdContainer() {
        return adContainer;
    }

    ViewGroup getRecommendContainer() {
        // Both containers come from the header holder, which exists only after setupRecycler has
        // run.
        return headerViewHolder.getBannerContainer();
    }

    ViewGroup getRelateContainer() {
        return headerViewHolder.getCoolAdContainer();
    }

    void showLoadingState(LoadingView.Type type) {
        if (loadingView != null) {
            // The view is made visible first, because resetContent may have hidden it.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.updateState(type);
        }
    }

    private void showAlbum() {
        MediaInfo item = presenter.getCurrentMedia();
        // No popup opens unless the current media carries album info.
        if (item == null || item.getAlbumInfo() == null) {
            return;
        }
        // The popup is built from the current media, and built again when that media changes. Later
        // opens for the same media only show that same fragment again.
        if (albumFragment == null || albumMedia != item) {
            albumFragment = AlbumPopFragment.newInstance(1, item);
            albumMedia = item;
            ViewUtils.FragmentSwitcher.with(getChildFragmentManager())
                    .animate()
                    .replace2(R.id.album_frag_content, albumFragment);
        } else {
            ViewUtils.FragmentSwitcher.with(getChildFragmentManager()).animate()
                    .show2(albumFragment);
        }
        // The album click is reported on every open, whether the popup was rebuilt or shown again.
        ReportManager.getInstance().reportAlbum(UserEvent.ALBUM_CLICK, item.getReferpage(),
                item.getAlbumInfo().getAlbum_id(), item.getVideo_id());
    }

    @Keep
    public void pausePlayer() {
        // Pause and resume do nothing before initView has built the controller; VideoActivity
        // calls them through pauseVideo and resumeVideo.
        if (playerController != null) {
            playerController.pause();
        }
    }

    @Keep
    public void resumePlayer() {
        if (playerController != null) {
            playerController.resume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller is released together with the view, and initView builds a new one if the
        // view is created again.
        playerController.release();
    }
}
