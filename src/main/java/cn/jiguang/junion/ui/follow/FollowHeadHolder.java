/*
 * Header row of the follow feed: a horizontal list of followed providers plus an arrow that opens
 * the full follow list. The fragment supplies the provider list through setProviders, and initView
 * builds an inner SingleTypeAdapter over it. notifyRangeChanged passes range updates on to that
 * adapter. Tapping a provider opens its detail screen.
 */
package cn.jiguang.junion.ui.follow;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.data.entity.Provider;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.ui.cp.CpDetailActivity;
import cn.jiguang.junion.ui.cp.CpFollowActivity;

import java.util.List;

public class FollowHeadHolder extends ItemViewHolder<Object> {
    /**
     * The last list given to setProviders, kept so that initView can use it if it runs after the
     * list arrives.
     */
    private List<Provider> providers;
    private SingleTypeAdapter<Provider> providerAdapter;

    public FollowHeadHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_layout_fragment_follow_head);
    }

    @Override
    public void bind(Object item, List<Object> payloads) {

    }

    /**
     * If the inner adapter already exists, the list goes straight to it. A null list is stored but
     * not forwarded, so the adapter keeps what it had.
     */
    public void setProviders(List<Provider> providers) {
        this.providers = providers;
        if (providers != null && providerAdapter != null) {
            providerAdapter.setData(providers);
        }
    }

    @Override
    protected void initView() {
        ImageView imNext = itemView.findViewById(R.id.im_next);
        RecyclerView recyclerHead = itemView.findViewById(R.id.recycle_head);

        imNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CpFollowActivity.start(v.getContext());
            }
        });
        recyclerHead.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Every provider gets 7dp on each side, so two neighbours sit 14dp apart and the first and
        // last items are inset by 7dp.
        recyclerHead.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = ScreenUtils.dpToPx(view.getContext(), 7);
                outRect.right = ScreenUtils.dpToPx(view.getContext(), 7);
            }
        });

        providerAdapter = new SingleTypeAdapter<Provider>()
                .setItemFactory(new ViewHolderFactory<Provider>() {
                    @Override
                    public ItemViewHolder<Provider> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new FollowProviderHolder(context, parent);
                    }
                })
                .setItemClickListener(new OnItemClickListener<Provider>() {
                    @Override
                    public void onItemClick(View v, int position, Provider item) {
                        // A null provider is ignored rather than opening a detail screen with
                        // nothing to show.
                        if (item == null) {
                            return;
                        }
                        // The detail screen receives the provider together with its type.
                        CpDetailActivity.start(v.getContext(), item, item.getType());
                    }
                });

        // Hands over any list stored before the adapter existed; this is null if setProviders has
        // not run yet.
        providerAdapter.setData(providers);
        recyclerHead.setAdapter(providerAdapter);
    }

    /**
     * Reports the range to the inner adapter as inserted rows, for example start 5 and count 5 for
     * five providers added after the first five. It does nothing until initView has built the
     * adapter.
     */
    void notifyRangeChanged(int start, int count) {
        if (providerAdapter != null) {
            providerAdapter.insertRange(start, count);
        }
    }
}
