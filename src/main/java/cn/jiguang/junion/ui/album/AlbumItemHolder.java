/*
 * Row holder for one album item in the popup list. It shows the cover with rounded corners, the
 * order label in front of the title, the duration and the like count. It also highlights the row
 * whose video id matches the shared data model's current item. The adapter's factory sets the
 * style and data model right after construction.
 */
package cn.jiguang.junion.ui.album;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.common.util.TimeFormatter;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class AlbumItemHolder extends ItemViewHolder<MediaInfo> {

    private AlbumDataModel dataModel;
    private RelativeLayout rootView;
    private ImageView coverImage;
    private TextView titleView;
    private TextView timeView;
    private TextView likeCountView;

    public void setDataModel(AlbumDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public AlbumItemHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
    }

    /**
     * Only style 1 resizes the cover, to 120 by 68 dp, by editing its existing layout params. Any
     * other value keeps the layout's size, and nothing happens before the cover view is bound.
     */
    public void applyStyle(@Style int style) {
        if (coverImage == null) {
            return;
        }

        // 样式 1 使用 120x68 的封面尺寸
        if (style == 1) {
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            params.width = ScreenUtils.dpToPx(coverImage.getContext(), 120);
            params.height = ScreenUtils.dpToPx(coverImage.getContext(), 68);
        }
    }

    @Override
    protected void initView() {
        rootView = itemView.findViewById(R.id.item_root);
        coverImage = itemView.findViewById(R.id.img_album_item);
        titleView = itemView.findViewById(R.id.item_album_title);
        timeView = itemView.findViewById(R.id.item_album_time);
        likeCountView = itemView.findViewById(R.id.item_album_likenum);
    }

    @Override
    public void bind(MediaInfo data, List<MediaInfo> payloads) {
        if (data == null) {
            return;
        }

        // The corner radius is 3 dp, converted to pixels for this screen.
        ImageLoader2.loadRounded(coverImage, data.getImage(), ScreenUtils.dpToPx(coverImage.getContext(), 3));

        // Items without album info get no prefix, so the title shows alone.
        String diji = data.getAlbumInfo() == null ? "" : data.getAlbumInfo().getOrder_desc();
        titleView.setText(diji + data.getTitle());

        timeView.setText(TimeFormatter.formatDuration(data.getDuration()));

        likeCountView.setText(NumberFormatter.formatCount(data.getLike_num()));

        boolean selected = isSelected(data);
        // Selected rows get a translucent white background and others a fully transparent one.
        // Both are set on every bind, so a recycled row never keeps a stale highlight.
        if (selected) {
            rootView.setBackgroundColor(Color.parseColor("#33ffffff"));
        } else {
            rootView.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Compares by video id, not object identity, so a deserialized copy of the current item still
     * matches. With no data model or no selection, nothing is highlighted.
     */
    private boolean isSelected(MediaInfo data) {
        if (dataModel == null || dataModel.currentMedia == null) {
            return false;
        }
        return TextUtils.equals(dataModel.currentMedia.getVideo_id(), data.getVideo_id());
    }

}
