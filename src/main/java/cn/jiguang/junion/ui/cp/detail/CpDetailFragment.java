/*
 * Shows a content provider's page: a header with the provider's details, followed by a paged list
 * of its videos in a RecyclerView. CpDetailPresenter owns the data and decides the list style. The
 * fragment builds the grid, adapter and holders in initView and afterwards only reacts to
 * presenter calls such as setListStyle, showProvider, updateFollowState and setLoadingState.
 * Adapter positions are header at 0, videos at 1..n and the loading footer at n+1, and the span
 * lookups, item decoration and click handler all rely on that layout.
 */
package cn.jiguang.junion.ui.cp.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.JGBaseFragment;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.recycler.ItemTypeResolver;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.LoadMoreListener;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.ui.configs.FeedConfig;
import cn.jiguang.junion.ui.configs.JGUIConfig;
import cn.jiguang.junion.ui.feed.LoadingFooterHolder;
import cn.jiguang.junion.ui.little.JGLittleVideoActivity;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.little.YLLittleType;

/**
 * 进入cp首页显示cp信息，以及cp相关视频信息
 */
@SuppressLint("ValidFragment")
public final class CpDetailFragment extends JGBaseFragment<CpDetailPresenter> {

    /**
     * Three-span grid; a span size of 3 makes a row full width and 1 makes it one third of the
     * row.
     */
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    SingleTypeAdapter<MediaInfo> adapter;
    /**
     * Created once in initView and returned by the header factory, so the presenter can update the
     * visible header through this reference.
     */
    CpHeadHolder headHolder;
    /**
     * Stays null until the adapter builds the footer, which is why setLoadingState checks it
     * before use.
     */
    LoadingFooterHolder footerHolder;

    /**
     * Packs the provider and video type under the keys "Provider" and "VideoType"; the presenter's
     * onCreate reads them back with the same keys, so both sides must change together.
     */
    public static CpDetailFragment newInstance(Provider provider, int videoType) {
        CpDetailFragment fragment = new CpDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("Provider", provider);
        args.putInt("VideoType", videoType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.jg_fragment_cp_deatil, null);
    }


    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycle_view);
        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(),
                JGUIConfig.getInstance().getCpContentColor()));
        layoutManager = new GridLayoutManager(getContext(), 3);
        // Initial lookup: the header and footer take all three spans and videos take one. With 20
        // videos loaded, the footer sits at position 21, which is greater than 20, so it spans the
        // whole row. setListStyle later replaces this lookup.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 3;
                }
                if (position > presenter.getMediaList().size()) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gaps are only added in little-video or grid style; single-column lists get no
                // offsets.
                if (presenter.isLittleVideo() || presenter.isGridStyle()) {
                    int pos = parent.getChildAdapterPosition(view);
                    // Position 0 is the header and keeps zero offsets.
                    if (pos > 0) {
                        outRect.left = ScreenUtils.dpToPx(view.getContext(), 0);
                        outRect.bottom = ScreenUtils.dpToPx(view.getContext(), 1);
                        // Because the header takes position 0, videos 1, 2 and 3 form the first
                        // row, so positions that are multiples of 3 are in the last column.
                        if (pos % 3 != 0) //每行最后一个不需要右间隔
                            outRect.right = ScreenUtils.dpToPx(view.getContext(), 1);
                        else
                            outRect.right = ScreenUtils.dpToPx(view.getContext(), 0);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // The header holder must exist before the adapter so the header factory can return it, and
        // so showProvider and setListStyle have a target.
        headHolder = new CpHeadHolder(getContext(), recyclerView);

        adapter = createAdapter();
        // The adapter shares the presenter's list, so rows the model appends appear once
        // insertRange is called for them.
        adapter.setData(presenter.getMediaList());
        recyclerView.setAdapter(adapter);
    }

    private SingleTypeAdapter<MediaInfo> createAdapter() {
        adapter = new SingleTypeAdapter<MediaInfo>()
                .setTypeResolver(new ItemTypeResolver<MediaInfo>() {
                    @Override
                    public int resolveViewType(MediaInfo item, int position) {
                        // Every item's view type is the current list style, so toggling the style
                        // and refreshing rebuilds all video rows with the matching holder.
                        return presenter.listStyle;
                    }
                })
                .setLoadMoreThreshold(4)
                .setHeaderFactory(new ViewHolderFactory<Object>() {
                    @Override
                    public ItemViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // Clicks on the style icon and the follow button both go to the presenter,
                        // which tells them apart by view id.
                        headHolder.setListener(new ViewClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.onViewClick(view);
                            }
                        });
                        return headHolder;
                    }
                })
                .setFooterFactory(new ViewHolderFactory<Object>() {
                    @Override
                    public ItemViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        footerHolder = new LoadingFooterHolder(context, parent);
                        // The footer starts in the loading state; setLoadingState switches it to
                        // no-data once the model reports no further pages.
                        footerHolder.showStyle(LoadingFooterHolder.Style.LOADING);
                        return footerHolder;
                    }
                })
                .setItemFactory(new ViewHolderFactory<MediaInfo>() {
                    @Override
                    public ItemViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // Type 1 (the single-column style) uses the wide row holder; any other
                        // value gets the thumbnail holder, styled by the video type.
                        if (viewType == 1) {
                            return new CpPgcHolder(context, parent);
                        }
                        CpVideoHolder videoHolder = new CpVideoHolder(context, parent);
                        videoHolder.setStyle(presenter.getVideoType());
                        return videoHolder;
                    }
                })
                .setLoadMoreListener(new LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The model ignores this call while a request is in flight, so repeated
                        // threshold hits don't fetch the same page twice.
                        presenter.loadMore();
                    }

                    @Override
                    public boolean hasMore() {
                        return presenter.hasMore();
                    }
                })
                .setItemClickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onItemClick(View view, int position, MediaInfo item) {
                        if (getActivity() == null)
                            return;
                        if (item == null)
                            return;
                        // Position 0 is the header, so only video rows open a player.
                        if (position > 0) {
                            if (presenter.isLittleVideo()) { //小视频播放器
                                if (presenter.getProvider() == null)
                                    return;
                                // Hands over the whole loaded list and the last page already
                                // loaded. page always points at the next page to fetch, so after
                                // the first successful load page is 2 and the player gets 1.
                                LittlePageConfig config = new LittlePageConfig()
                                        .setAdEnable(false)
                                        .setVideoType(presenter.getVideoType())
                                        .setCpId(presenter.getProvider().getId())
                                        .setNowPage(presenter.getPage() - 1)
                                        .setLittleType(YLLittleType.CP)
                                        .setMediaList(presenter.getMediaList())
                                        .setNowVideoId(item.getVideo_id());
                                JGLittleVideoActivity.start(getActivity(), config);
                            } else {
                                FeedConfig.jump(getActivity(), item);
                            }
                        }
                    }
                });
        return adapter;
    }


    /**
     * Replaces the span lookup for the new style. Style 2 keeps the grid with a full-width header
     * and footer, and any other style makes every row full width. notifyDataChanged makes the
     * adapter rebind with the view type from the type resolver.
     */
    void setListStyle(int style) {
        if (headHolder != null) {
            headHolder.setStyle(style);
        }
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (style == 2) {
                    //多列列表
                    if (position == 0)
                        return 3;
                    if (position > presenter.getMediaList().size()) {
                        return 3;
                    }
                    return 1;
                }
                //单列列表
                return 3;

            }
        });
        adapter.notifyDataChanged();
    }

    void updateFollowState(Provider provider) {
        if (headHolder != null) {
            headHolder.updateFollow(provider);
        }
    }

    void showProvider(Provider provider) {
        if (headHolder != null) {
            headHolder.bindProvider(provider);
        }
    }

    /**
     * Ignored until the footer exists; the presenter calls this just before inserting each loaded
     * page.
     */
    void setLoadingState(boolean hasMore) {
        if (footerHolder != null) {
            if (hasMore) {
                footerHolder.showStyle(LoadingFooterHolder.Style.LOADING);
            } else {
                footerHolder.showStyle(LoadingFooterHolder.Style.NO_DATA);
            }
        }
    }


    @Override
    protected boolean useEvent() {
        return true;
    }

}
