/*
 * An album row whose look is fixed in initView and whose bind does nothing. The whole row is
 * clickable, and clicks go to an optional ItemClickListener along with the holder's position.
 */
package cn.jiguang.junion.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.util.List;

/**
 * 合集ViewHolder
 */
public class VideoAlbumViewHolder extends ItemViewHolder<Object> {

    private ItemClickListener listener;

    public VideoAlbumViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_activity_video_album);

    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
        // Fixed ARGB colours give the content and root views semi-transparent backgrounds, and the
        // heart image gets a fixed drawable.
        itemView.findViewById(R.id.album_content).setBackgroundColor(Color.parseColor("#44999999"));
        itemView.findViewById(R.id.item_root).setBackgroundColor(Color.parseColor("#22999999"));
        ((ImageView) itemView.findViewById(R.id.img_item_heart)).setImageResource(R.drawable.jg_icon_herat_gry);

        // Registers the whole row, so onClick below receives itemView itself as v.
        attachClickListener(itemView);
    }


    @Override
    public void bind(Object item, List<Object> payloads) {


    }

    @Override
    public void onClick(View v) {

        // Without a listener, clicks are dropped.
        if (listener != null) {
            listener.onItemClick(v, position);
        }
    }
}
