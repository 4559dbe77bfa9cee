/*
 * Shows a header bar over a horizontal RecyclerView of CardItemHolder cards for a list of little
 * videos. initView sets up the layout manager, the spacing and the adapter, then gives the adapter
 * the shared mediaList. bind refills that list from the payload. Tapping a card opens the little
 * video page with the whole list and the tapped video's id, and the header arrow scrolls one item
 * past the last visible one.
 */
package cn.jiguang.junion.ui.stream.little;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.listener.OnItemClickListener;
import cn.jiguang.junion.recycler.ItemViewHolder;
import cn.jiguang.junion.recycler.SingleTypeAdapter;
import cn.jiguang.junion.recycler.ViewHolderFactory;
import cn.jiguang.junion.ui.little.JGLittleVideoActivity;
import cn.jiguang.junion.ui.little.LittlePageConfig;
import cn.jiguang.junion.ui.stream.StreamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频卡片viewHolder
 */

public class CardStreamHolder extends ItemViewHolder<MediaInfo> implements StreamItem<MediaInfo> {

    private LinearLayout headerLayout; // 小视频卡片流头部顶栏
    private View headerBar;
    private TextView titleView; // 头部顶栏
    private RecyclerView recyclerView; // 卡片流recyclerView
    private LinearLayoutManager layoutManager;
    private SingleTypeAdapter<MediaInfo> adapter;
    /**
     * This one list instance is shared with the adapter and handed to the little video page.
     * bind refills it in place and never replaces it.
     */
    private List<MediaInfo> mediaList = new ArrayList<>();

    /**
     * Reset from the layout manager on every arrow tap, then moved one step forward.
     */
    private int lastPosition;

    public CardStreamHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_card_stream_item);
    }

    @Override
    protected void initView() {
        headerLayout = itemView.findViewById(R.id.ll_card_top);
        headerBar = itemView.findViewById(R.id.card_bar);
        titleView = itemView.findViewById(R.id.card_text);
        recyclerView = itemView.findViewById(R.id.card_recycler);

        View headerArrow = itemView.findViewById(R.id.img_arrow);
        // The arrow is the only control here that moves the list by itself.
        headerArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToNext();
            }
        });

        layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each card gets 12 dp of space on its right and 4 dp above and below, with none
                // on the left.
                outRect.right = ScreenUtils.dpToPx(view.getContext(), 12);
                outRect.top = ScreenUtils.dpToPx(view.getContext(), 4);
                outRect.bottom = ScreenUtils.dpToPx(view.getContext(), 4);
            }
        });
        recyclerView.setAdapter(createAdapter());
        // The list is bound while still empty, so the adapter already holds the shared instance
        // before the first bind.
        adapter.setData(mediaList);
    }

    /**
     * 滑到下一个
     */
    private void scrollToNext() {
        if (recyclerView != null) {
            // With items 0 to 2 visible, this scrolls so item 3 comes into view; if nothing is
            // visible, NO_POSITION (-1) becomes 0.
            lastPosition = layoutManager.findLastVisibleItemPosition();
            recyclerView.smoothScrollToPosition(++lastPosition);
        }
    }

    /**
     * 创建recyclerView的adapter
     */
    private SingleTypeAdapter<MediaInfo> createAdapter() {
        // Every card uses the same CardItemHolder, whatever the viewType.
        adapter = new SingleTypeAdapter<MediaInfo>().setItemFactory(new ViewHolderFactory<MediaInfo>() {
            @Override
            public ItemViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                return new CardItemHolder(context, parent);
            }
        }).setItemClickListener(new OnItemClickListener<MediaInfo>() {
            @Override
            public void onItemClick(View v, int position, MediaInfo item) {
                // The page receives the full list plus the tapped video id, so it can start at
                // that video inside the list.
                if (mediaList != null && item != null) {
                    LittlePageConfig config = LittlePageConfig.DefaultConfig()
                            .setMediaList(mediaList)
                            .setNowVideoId(item.getVideo_id());
                    JGLittleVideoActivity.start(v.getContext(), config);

                }
            }
        });
        return adapter;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void bind(MediaInfo mainMediaInfo, List<MediaInfo> payload) {
        // mediaList starts as a list and is never set to null, so in practice the shared list is
        // cleared in place.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        } else {
            mediaList.clear();
        }

        // Only a non-null payload triggers setData; the main item itself is not displayed by this
        // holder.
        if (payload != null) {
            mediaList.addAll(payload);
            adapter.setData(mediaList);
        }
    }
}
