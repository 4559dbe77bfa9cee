/*
 * Binds one row of the topic list. Each row shows a 1-based rank number coloured by rank, the
 * cover, the title, a two-line video count and view text, and a highlighted background when its
 * topic id equals the id the dialog set on the holder.
 */
package cn.jiguang.junion.ui.little.topic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.data.entity.TopicList;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class TopicItemHolder extends ItemViewHolder<TopicList.TopicEntity> {

    public TopicItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_item_topic);
    }

    private RelativeLayout rootLayout;
    private TextView numView;
    private ImageView coverView;
    private TextView titleView;
    private TextView descView;

    /**
     * Set by the dialog's factory right after construction and read in every bind. It stays null
     * if the current video is in no topic.
     */
    private String topicId;

    /**
     * Colours for ranks 1 to 3, indexed by positions 0 to 2.
     */
    private String[] colors = new String[]{"#E66400", "#EA9A50", "#FFE127"};

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    protected void initView() {
        rootLayout = itemView.findViewById(R.id.item_root);
        numView = itemView.findViewById(R.id.text_num);
        coverView = itemView.findViewById(R.id.img_topic_item);
        titleView = itemView.findViewById(R.id.item_topic_title);
        descView = itemView.findViewById(R.id.item_topic_desc);
    }

    @Override
    public void bind(TopicList.TopicEntity item, List<TopicList.TopicEntity> items) {
        if (item == null) {
            return;
        }
        // A negative position skips the rank number, so the number view keeps whatever it showed
        // before.
        int position = getItemPosition();
        if (position >= 0) {
            numView.setText(String.valueOf(position + 1));
            numView.setTextColor(getRankColor(position));
        }

        if (!TextUtils.isEmpty(item.getCover())) {
            ImageLoader2.load(coverView, item.getCover(), ScreenUtils.dpToPx(coverView.getContext(), 5));
        }

        titleView.setText(item.getTitle());
        // A video_num of 12 and a view_dis of x give two lines: "12个视频" and then "x".
        descView.setText(String.format("%s个视频\n%s", item.getVideo_num(), item.getView_dis()));

        // Both branches set a colour, so a reused row loses an earlier highlight. The selected
        // colour is white at alpha 0x33, and the other is fully transparent.
        if (isSelected(item)) {
            rootLayout.setBackgroundColor(Color.parseColor("#33ffffff"));
        } else {
            rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }

    }

    /**
     * Position 0 maps to #E66400, 1 to #EA9A50 and 2 to #FFE127. Positions 3 and above map to
     * #9E9E9E, and negative positions are clamped to 0.
     */
    private int getRankColor(int position) {
        if (position < 0) {
            position = 0;
        }

        if (position > 2) {
            return Color.parseColor("#9E9E9E");
        } else {
            return Color.parseColor(colors[position]);
        }
    }

    private boolean isSelected(TopicList.TopicEntity item) {
        return item == null ? false : (TextUtils.equals(item.getTopic_id(), topicId));
    }

    /**
     * A source-retained annotation with no members, applied to the videoType parameter of
     * TopicBottomDialog.newInstance.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }
}
