/*
 * Shows the follow feed as a pull-to-refresh list. Its first row is a horizontal strip of followed
 * providers, then come video cards in a wide or tall layout, then a loading footer. The fragment
 * builds the views and a SingleTypeAdapter over the presenter's media list, and passes refresh,
 * paging and click events to the presenter. notifyHeadRange and showEmptyView are package-private
 * hooks that update the header strip and the empty state. refreshEnabled may be set before or
 * after the views exist.
 */
package cn.jiguang.junion.ui.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.JGBaseFragment;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.recycler.ItemTypeResolver;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.LoadMoreListener;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.ui.feed.LoadingFooterHolder;

public final class FollowFragment extends JGBaseFragment<FollowPresenter2> {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recycler;
    /**
     * Created once in initView and handed out by the footer factory, so refresh can switch the
     * style of the same instance the list shows.
     */
    LoadingFooterHolder footerHolder;

    View emptyView;
    TextView emptyText;

    SingleTypeAdapter<MediaInfo> adapter;
    /**
     * Stays null until the list creates its header row, which is why every use checks for null.
     */
    FollowHeadHolder headHolder;

    /**
     * View type codes returned by the type resolver and matched by the item factory; any code
     * other than typeWide gets a tall holder.
     */
    final int typeWide = 100;
    final int typeTall = 101;

    /**
     * Kept apart from the layout so that a value set before initView is applied once the view
     * exists.
     */
    private boolean refreshEnabled = true;

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.jg_layout_fragment_follow, null);
    }

    @Override
    public void initView(View root) {
        emptyView = root.findViewById(R.id.ll_empty);
        emptyText = root.findViewById(R.id.empty_text);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recycler = root.findViewById(R.id.recycle_follow);
        // Applies a value from setRefreshEnabled that arrived before the views existed.
        refreshLayout.setEnabled(refreshEnabled);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(llm);
        // Built before initAdapter so the footer factory has an instance to return when the
        // adapter asks for one.
        footerHolder = new LoadingFooterHolder(requireContext(), recycler);
        footerHolder.showStyle(LoadingFooterHolder.Style.LOADING);

        initAdapter();
        recycler.setAdapter(adapter);
    }

    private void initAdapter() {
        adapter = new SingleTypeAdapter<MediaInfo>()
                .setLoadMoreThreshold(3)
                .setHeaderFactory(new ViewHolderFactory<Object>() {
                    @Override
                    public ItemViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // Kept so later provider updates can reach the header; it starts with the
                        // presenter's current provider list.
                        headHolder = new FollowHeadHolder(context, parent);
                        headHolder.setProviders(presenter.getCpList());
                        return headHolder;
                    }
                })
                .setItemFactory(new ViewHolderFactory<MediaInfo>() {
                    @Override
                    public ItemViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        if (viewType == typeWide) {
                            return new WideMediaHolder(context, parent);
                        }
                        return new TallMediaHolder(context, parent);
                    }
                })
                .setTypeResolver(new ItemTypeResolver<MediaInfo>() {
                    @Override
                    public int resolveViewType(MediaInfo mediaInfo, int position) {
                        int width = mediaInfo.getVideo_w();
                        int height = mediaInfo.getVideo_h();
                        // portrait videos taller than 1.6:1 use the tall layout
                        if (width > 0 && height * 1f / width > 1.6) {
                            return typeTall;
                        } else {
                            return typeWide;
                        }
                    }
                })
                .setItemClickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onItemClick(View v, int position, MediaInfo item) {
                        // When onChildClick returns true, the click on a child view counts as
                        // handled and the general item click is skipped.
                        if (presenter.onChildClick(v, position, item)) {
                            return;
                        }
                        presenter.onItemClick(v, position, item);
                    }
                })
                .setLoadMoreListener(new LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Paging is left to the presenter: onLoadMore calls refreshCpList, and
                        // hasMore reports whether more pages remain.
                        presenter.refreshCpList();
                    }

                    @Override
                    public boolean hasMore() {
                        return presenter.hasMore();
                    }
                })
                .setFooterFactory(new ViewHolderFactory<Object>() {
                    @Override
                    public ItemViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // Returns the same shared footer each time rather than building a new one.
                        return footerHolder;
                    }
                });
        // The adapter is given the presenter's own list, so whatever the presenter holds there is
        // what the list shows.
        adapter.setData(presenter.getMediaList());
    }

    /**
     * Forwards a provider-range update to the header strip; nothing happens before the header row
     * has been created.
     */
    void notifyHeadRange(int start, int count) {
        if (headHolder != null) {
            headHolder.notifyRangeChanged(start, count);
        }
    }

    void showEmptyView(boolean show, String message) {
        // Does nothing before initView; after that it sets the message and shows or hides the
        // empty block.
        if (emptyView != null) {
            emptyText.setText(message);
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears the presenter's data and points the header and adapter at its lists again. It then
     * resets the footer to loading and starts a new load, so the load runs against emptied state.
     * Pull-to-refresh calls this, and it may run before the header exists.
     */
    public void refresh() {
        presenter.clearData();
        if (headHolder != null) {
            headHolder.setProviders(presenter.getCpList());
        }
        if (adapter != null) {
            adapter.setData(presenter.getMediaList());
        }
        footerHolder.showStyle(LoadingFooterHolder.Style.LOADING);
        presenter.loadData();
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    /**
     * Stores the flag, and once the layout exists it shows a short toast with the new value and
     * applies it; before that point, initView applies the stored value.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        if (refreshLayout != null) {
            Toast.makeText(refreshLayout.getContext(), "关注下拉刷新：" + this.refreshEnabled, Toast.LENGTH_SHORT).show();
            refreshLayout.setEnabled(refreshEnabled);
        }
    }

    public boolean getRefreshEnabled() {
        return refreshEnabled;
    }
}
