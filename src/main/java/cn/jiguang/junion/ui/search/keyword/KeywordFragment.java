/*
 * Shows search keyword suggestions as a vertical list and turns a tapped row, or a keyword typed
 * elsewhere, into a search. initView sets up a LinearLayoutManager, a SingleTypeAdapter whose rows
 * are SearchKeywordViewHolder items, and a light grey divider. Both a row tap and search(String)
 * pass a SearchEntity to KeywordPresenter.selectKeyword, which hands its title to the hosting
 * search activity.
 */
package cn.jiguang.junion.ui.search.keyword;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.ui.mvp.JGBaseFragment;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;

public final class KeywordFragment extends JGBaseFragment<KeywordPresenter> {

    private RecyclerView recyclerView;
    private SingleTypeAdapter<SearchEntity> adapter;

    public static KeywordFragment newInstance() {
        return new KeywordFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.jg_activity_keyword_fragment, null);
    }

    @Override
    public void initView(View root) {
        recyclerView = root.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(createAdapter());
        // Vertical orientation draws the divider between stacked rows, and the default drawable is
        // replaced with a solid grey ColorDrawable.
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#E9E9E9"));
        decoration.setDrawable(drawable);
        recyclerView.addItemDecoration(decoration);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    private RecyclerView.Adapter createAdapter() {
        adapter = new SingleTypeAdapter<SearchEntity>()
                .setItemFactory(new ViewHolderFactory<SearchEntity>() {
                    @Override
                    public ItemViewHolder<SearchEntity> createViewHolder(Context context, ViewGroup root, int viewType) {
                        return new SearchKeywordViewHolder(context, root, R.layout.jg_item_search_result);
                    }
                })
                .setItemClickListener(new OnItemClickListener<SearchEntity>() {
                    @Override
                    public void onItemClick(View view, int position, SearchEntity info) {
                        // A tapped row takes the same presenter path as a typed keyword, so both
                        // start a search and add the keyword to history.
                        presenter.selectKeyword(info);

                    }
                });
        return adapter;
    }

    /**
     * Raw text is wrapped in a SearchEntity with a null second value so it can reuse the row-tap
     * path; the presenter reads only the entity's title.
     */
    public void search(String keyword) {
        SearchEntity searchEntity = new SearchEntity(keyword, null);
        presenter.selectKeyword(searchEntity);
    }


}
