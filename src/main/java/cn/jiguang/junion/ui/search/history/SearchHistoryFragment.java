/*
 * Shows saved search keywords in a two-column grid, together with a clear-all label and an ad
 * container. The presenter loads and changes the history, then calls showHistory and
 * setClearAllVisible back. This fragment forwards additions, saving in onStop, and clear-all taps
 * to the presenter. Tapping an entry searches for it again through JGSearchActivity.onSearch,
 * which also records it and switches to results.
 */
package cn.jiguang.junion.ui.search.history;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.JGBaseFragment;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.jgad.engine.IJGAdEngine;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.ui.search.JGSearchActivity;

import java.util.List;

/**
 * 搜索历史界面
 */
public final class SearchHistoryFragment extends JGBaseFragment<SearchHistoryPresenter> {

    private FrameLayout adContainer;
    private TextView clearAllView;
    private RecyclerView historyList;

    private SingleTypeAdapter<HistoryEntity> adapter;
    private GridLayoutManager layoutManager;

    public static SearchHistoryFragment newInstance() {
        return new SearchHistoryFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.jg_activity_search_history_fragment, null);
    }

    @Override
    public void initView(View view) {
        adContainer = view.findViewById(R.id.ad_container);
        clearAllView = view.findViewById(R.id.tv_clear_all);
        historyList = view.findViewById(R.id.rv_history);

        historyList.setLayoutManager(createLayoutManager());
        historyList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Even positions sit in the left column and get half the gap on their right, and
                // odd positions get the other half on their left. The two columns are split by the
                // full 5 dp and the outer edges get none; if dpToPx(5) returns 10, each side gets
                // 5.
                if (position % 2 == 0) {
                    outRect.right = ScreenUtils.dpToPx(view.getContext(), 5) / 2;
                } else {
                    outRect.left = ScreenUtils.dpToPx(view.getContext(), 5) / 2;
                }
            }
        });
        historyList.setAdapter(createAdapter());
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, matching the even/odd split in the item decoration.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        return layoutManager;
    }

    private SingleTypeAdapter<HistoryEntity> createAdapter() {
        adapter = new SingleTypeAdapter<HistoryEntity>()
                .setItemFactory(new ViewHolderFactory<HistoryEntity>() {
                    @Override
                    public ItemViewHolder<HistoryEntity> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new SearchHistoryHolder(context, parent, R.layout.jg_item_search_history);
                    }
                })
                .setItemClickListener(new OnItemClickListener<HistoryEntity>() {
                    @Override
                    public void onItemClick(View view, int position, HistoryEntity item) {
                        openHistory(item);
                    }
                });
        return adapter;
    }

    private void openHistory(HistoryEntity item) {
        if (item == null) {
            return;
        }

        // Acts only when hosted by JGSearchActivity; in any other activity a tap does nothing.
        if (getActivity() instanceof JGSearchActivity) {
            ((JGSearchActivity) getActivity()).onSearch(item.getHistory());
        }
    }

    public void showHistory(List<HistoryEntity> history) {
        if (adapter != null) {
            // A null list, which the presenter's showEmpty sends, is passed straight to the
            // adapter.
            adapter.setData(history);
        }
    }

    public void addHistory(String keyword) {
        // presenter comes from JGBaseFragment and must be set before the activity records a
        // search.
        presenter.addHistory(keyword);
    }


    @Override
    public void onStop() {
        super.onStop();
        // History lives in memory until this point; each stop writes the whole list to
        // preferences.
        presenter.saveHistory();
    }

    public void setClearAllVisible(boolean show) {
        clearAllView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The click listener is set only while the label is shown and is removed when it is
        // hidden.
        clearAllView.setOnClickListener(show ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clearHistory();
            }
        } : null);
    }

    public void loadAd(IJGAdEngine engine) {
        // A null engine means no ad is requested.
        if (engine != null) {
            engine.request(adContainer);
        }
    }
}
