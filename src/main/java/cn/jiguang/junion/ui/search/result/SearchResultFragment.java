/*
 * Shows search results as a two-column grid with load-more paging. initView sets up a
 * RefreshLayout with pull-to-refresh off and load-more on, then creates the grid layout manager,
 * adds a column-gap decoration and sets the adapter. SearchResultPresenter runs the searches and
 * reports back through showMediaList, showEmpty, stopRefreshing and scrollDown.
 * finishRefreshAndLoad keeps load-more enabled only while the presenter reports more pages. A back
 * press while the fragment is visible closes the search instead of leaving the screen.
 */
package cn.jiguang.junion.ui.search.result;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.JGBaseFragment;
import cn.jiguang.junion.common.ui.widget.jelly.RefreshLayout;
import cn.jiguang.junion.common.ui.widget.jelly.RefreshListener;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.ui.search.JGSearchActivity;

import java.util.List;

public final class SearchResultFragment extends JGBaseFragment<SearchResultPresenter> {

    private SingleTypeAdapter<MediaInfo> adapter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.jg_activity_search_result_fragment, null);
    }

    @Override
    public void initView(View root) {
        refreshLayout = root.findViewById(R.id.refresh_layout);
        refreshLayout.setHeaderDefaultText("这里啥也没有");
        refreshLayout.setRefreshEnabled(false);
        // Load-more starts enabled; finishRefreshAndLoad later sets it from presenter.hasMore().
        refreshLayout.setLoadMoreEnabled(true);
        refreshLayout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                // Leads to the model's refresh, which restarts at page 1 with an emptied list.
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                // Asks the model for the next page; the result comes back through showMediaList
                // followed by scrollDown.
                presenter.loadMore();
            }
        });

        recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // In this two-span grid, even adapter positions sit in the left column and odd
                // ones in the right, so each side of the gutter gets half of 5 dp; if dpToPx
                // returns 10 px, each side gets 5 px, making a 10 px gap between columns.
                final int pos = parent.getChildAdapterPosition(view);
                if (pos % 2 == 0) {
                    outRect.right = ScreenUtils.dpToPx(view.getContext(), 5) / 2;
                } else {
                    outRect.left = ScreenUtils.dpToPx(view.getContext(), 5) / 2;
                }
            }
        });
        recyclerView.setAdapter(createAdapter());
    }


    private SingleTypeAdapter<MediaInfo> createAdapter() {
        adapter = new SingleTypeAdapter<MediaInfo>()
                .setItemFactory(new ViewHolderFactory<MediaInfo>() {
                    @Override
                    public ItemViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup root, int viewType) {
                        MediaInfoViewHolder viewHolder = new MediaInfoViewHolder(context, root, R.layout.jg_item_ks_search_result);
                            // The layoutManager field is set by createLayoutManager, which
                            // initView calls before setting the adapter, so each holder has the
                            // grid it needs for cover sizing in bind.
                            viewHolder.setLayoutManager(layoutManager);
                        return viewHolder;
                    }
                })
                .setItemClickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onItemClick(View view, int position, MediaInfo info) {
                        presenter.onMediaClick(info, position);
                    }
                });
        // Starts from the model's current list, which stays empty until a search has returned
        // results.
        adapter.setData(presenter.getMediaList());

        return adapter;
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new GridLayoutManager(getActivity(), 2);
        return layoutManager;
    }

    public void search(String keyword) {
        presenter.search(keyword);
    }

    @Override
    public boolean onBackPressed() {
        // While the results are showing, back is consumed: the activity's input is cleared and the
        // activity switches to its empty state. Otherwise the base class handles it.
        if (isVisible()) {
            closeSearch();
            return true;
        }
        return super.onBackPressed();
    }

    private void closeSearch() {
        if (getActivity() instanceof JGSearchActivity) {
            JGSearchActivity searchActivity = (JGSearchActivity) getActivity();
            searchActivity.clearInput();
            searchActivity.onEmpty();
        }
    }

    /**
     * Only ends the refresh spinner; the list shown and the load-more state are left unchanged.
     */
    public void showEmpty() {
        stopRefreshing();
    }

    public void showMediaList(List<MediaInfo> data) {
        // Receives the model's whole accumulated list for the first page and for each appended
        // page, not just the new items.
        adapter.setData(data);
        finishRefreshAndLoad();
    }

    public void finishRefreshAndLoad() {
        // The null check covers calls that arrive before initView has run.
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
            // Load-more stays on only while the model's hasMore flag is true; an empty page or a
            // page with fewer than 8 items in load-more turns it off.
            refreshLayout.setLoadMoreEnabled(presenter.hasMore());
        }
    }

    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.finishRefreshing();
        }
    }

    public void scrollDown() {
        if (recyclerView != null) {
            // After each appended page the grid scrolls smoothly down by 200 px.
            recyclerView.smoothScrollBy(0, 200);
        }
    }
}
