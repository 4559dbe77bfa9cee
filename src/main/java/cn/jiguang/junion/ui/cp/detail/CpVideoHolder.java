/*
 * Thumbnail holder for the grid and little-video layouts. It sizes the cover to a third of the
 * screen width, shows the like count, and picks how the image is drawn from the style the fragment
 * passes in from the video type.
 */
package cn.jiguang.junion.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.common.util.NumberFormatter;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.util.List;

/*
 * CP视频模版单列多列
 */
public class CpVideoHolder extends ItemViewHolder<MediaInfo> {

    private ImageView blurCover;
    private ImageView cover;
    private TextView likeCount;
    /**
     * Set from the presenter's video type, not the list style; 1 selects the fitted cover over a
     * blurred backdrop.
     */
    private int style;


    public CpVideoHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_cpdetail_holder);
    }


    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    protected void initView() {
        cover = itemView.findViewById(R.id.cover);
        likeCount = itemView.findViewById(R.id.tv_like_count);
        blurCover = itemView.findViewById(R.id.iv_cover_blur);
        // The cover is a third of the screen wide and 1.46 times that tall: a 1080 px screen gives
        // 360 by 525 after the int cast. The same params object goes to the blurred backdrop, so
        // both views match.
        ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(cover.getContext()) / 3;
        layoutParams.height = (int) (layoutParams.width * 1.46);
        cover.setLayoutParams(layoutParams);
        blurCover.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(MediaInfo item, List<MediaInfo> totalData) {
        if (item == null)
            return;
        likeCount.setText(NumberFormatter.formatCount(item.getLike_num()));
        // Style 1 fits the whole image over a blurred copy of itself. Other styles stretch the
        // image to fill the view and use the vertical placeholder.
        if (style == 1) {
            ImageLoader2.load(cover, item.getImage());
            ImageLoader2.loadBlur(blurCover, item.getImage(), 10, 3);
            cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            cover.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader2.load(cover, item.getImage(), R.drawable.jg_ui_bg_video_place_holder_vertical);
        }
    }

}
