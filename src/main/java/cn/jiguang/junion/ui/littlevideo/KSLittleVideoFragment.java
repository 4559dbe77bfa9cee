/*
 * A two-column video feed screen with pull-to-refresh, a loading footer, a retry view and optional
 * game and search icons. The presenter owns the data through the model. The adapter is given the
 * model's own list, so when the presenter calls notifyDataChanged or insertRange it reflects items
 * the model has already added. initView chooses the layout manager first, because both the
 * RecyclerView and every item holder read that field. Item taps go to the presenter, which either
 * opens the provider page for the header view or opens the video player.
 */
package cn.jiguang.junion.ui.littlevideo;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.JGBaseFragment;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.config.PrefsConfig;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.LoadMoreListener;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.ui.configs.LittleVideoConfig;
import cn.jiguang.junion.ui.feed.LoadingFooterHolder;
import cn.jiguang.junion.ui.search.JGSearchActivity;
import cn.jiguang.junion.ui.view.TopContainer;
import cn.jiguang.junion.ui.web.WebActivity;
import cn.jiguang.junion.uibase.ui.widget.LoadingView;

public final class KSLittleVideoFragment extends JGBaseFragment<KSLittleVideoPresenter> {

    RecyclerView recyclerView;
    LoadingView loadingView;
    RelativeLayout titleLayout;
    TopContainer topContainer;
    SwipeRefreshLayout refreshLayout;

    RecyclerView.LayoutManager layoutManager;

    SingleTypeAdapter<MediaInfo> adapter;

    /**
     * Used only by the item decoration to pick the column parity. Both layout managers pass a
     * literal 2.
     */
    public static final int spanCount = 2;

    @Keep
    public static KSLittleVideoFragment newInstance() {
        KSLittleVideoFragment fragment = new KSLittleVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_search", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.jg_fragment_little_video, null);
        return view;
    }

    @Override
    public void initView(View view) {
        titleLayout = view.findViewById(R.id.ks_title);
        topContainer = view.findViewById(R.id.top_container);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh goes through the presenter to a type 1 load. That load clears the list
        // and makes the adapter redraw everything.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        // Must run before setLayoutManager and before any holder is created, because both use the
        // layoutManager field.
        initLayoutManager(LittleVideoConfig.getInstance().getKsStyle());


        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // For a staggered grid the span index is the real column, since items of different
                // heights don't strictly alternate. For the plain grid, the adapter position's
                // parity stands in for the column.
                int position = parent.getChildAdapterPosition(view);
                int column = position;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    column = params.getSpanIndex();
                }

                // Splits a 5dp gap between the two columns. The left item gets a right inset and
                // the right item gets a left inset. At 3x density 5dp is 15px, and the integer
                // division gives each side 7, for a gap of 14px.
                if (column % spanCount == 0) {
                    outRect.right = ScreenUtils.dpToPx(view.getContext(), 5) / spanCount;
                } else {
                    outRect.left = ScreenUtils.dpToPx(view.getContext(), 5) / spanCount;
                }
            }
        });

        loadingView = view.findViewById(R.id.loading_view);
        // Hidden at start. It shows only once an error sets its state.
        loadingView.hide();
        loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry first shows the loading state, then requests a type 2 load through the
                // presenter.
                loadingView.showLoading();
                presenter.loadMore();
            }
        });
        loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadingView.showLoading();
                presenter.loadMore();
            }
        });

        adapter = new SingleTypeAdapter<MediaInfo>().setItemFactory(new ViewHolderFactory<MediaInfo>() {
            @Override
            public ItemViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                // Each holder gets the same layout manager the RecyclerView uses.
                LittleVideoItemHolder holder = new LittleVideoItemHolder(context, R.layout.jg_item_qsvideoview);
                holder.setLayoutManager(layoutManager);
                return holder;
            }
        }).setFooterFactory(new ViewHolderFactory<Object>() {
            @Override
            public ItemViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                return new LoadingFooterHolder(context, parent);
            }
        }).setItemClickListener(new OnItemClickListener<MediaInfo>() {
            @Override
            public void onItemClick(View v, int position, MediaInfo item) {

                // A tap on the header view is handled by the presenter, which returns true. Any
                // other tap opens the player from this position.
                if (!presenter.handleHeadClick(v, position, item)) {
                    presenter.openVideo(v, position, item);
                }
            }
        }).setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reaching the footer asks the model for a type 0 load. The model's loading flag
                // drops the request if one is already running. A type 0 result is always inserted
                // as a range at the end of the list.
                presenter.loadFirst();
            }

            @Override
            public boolean hasMore() {
                return true;
            }
        });
        // The adapter holds the same list object the model fills, so no copy is passed on later
        // updates.
        adapter.setData(presenter.getMediaList());
        recyclerView.setAdapter(adapter);

        initTopContainer();
    }

    private void initLayoutManager(int ksStyle) {
        // A style of 1 selects the staggered grid. Any other value selects the plain two-column
        // grid.
        if (ksStyle == 1) {
            layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        } else {
            layoutManager = new GridLayoutManager(getActivity(), 2);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Any position past the last media item, which is the footer, spans both
                    // columns. With 8 items, position 8 takes the full width.
                    if (position > presenter.getMediaList().size() - 1) {
                        return 2;
                    }
                    return 1;
                }
            });
        }
    }

    private void initTopContainer() {
        // When show_search is false, neither icon is added and the title layout's visibility is
        // left unchanged.
        if (!presenter.showSearch) {
            return;
        }
        // Each enabled icon is added on its own and also shows the title layout, so both icons can
        // appear together.
        if (PrefsConfig.isGameDisplay()) {
            String url = PrefsConfig.getGameIcUrl();
            topContainer.addIcon(url, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The landing URL is read when tapped rather than when the icon is added, so
                    // the current preference value is used.
                    String gameUrl = PrefsConfig.getLandUrl();

                    WebActivity.start(getActivity(), gameUrl, "");
                }
            });
            titleLayout.setVisibility(View.VISIBLE);
        }
        if (PrefsConfig.isSearchDisplay()) {
            String url = PrefsConfig.getSearchIcUrl();
            topContainer.addIcon(url, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JGSearchActivity.start(getActivity());
                }
            });
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void stopRefresh() {
        // The null check covers calls that arrive before initView has bound the layout.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void onError(LoadingView.Type type, String msg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A null type is treated as NONET.
        if (type == null) {
            type = LoadingView.Type.NONET;
        }
        // NONET always shows the fixed network message and ignores msg. Other types show msg only
        // when it is non-blank.
        if (LoadingView.Type.NONET == type) {
            showToast("网络错误，请稍后重试");
        } else if (msg != null && !TextUtils.isEmpty(msg.trim())) {
            showToast(msg);
        }
        if (loadingView != null) {
            loadingView.updateState(type);
        }
    }
}
