/*
 * Binds one cell of the related-video grid: a cover and a title. initView sizes the cover once per
 * holder to half of the screen width minus 10dp, with height 1.46 times that. Example: a 1080px
 * screen at 3x density gives (1080 - 30) / 2 = 525px wide and (int) 766.5 = 766px high. bind then
 * fills the cover and title for each item.
 */
package cn.jiguang.junion.ui.little.relate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.recycler.ItemViewHolder;

import java.util.List;

public class RelateItemViewHolder extends ItemViewHolder<MediaInfo> {
    private ImageView coverImage;
    private TextView titleView;

    public RelateItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_item_relate);
    }


    @Override
    protected void initView() {
        coverImage = itemView.findViewById(R.id.img_relate_item);
        titleView = itemView.findViewById(R.id.item_relate_title);

        int width = ScreenUtils.getScreenWidth(coverImage.getContext()) - ScreenUtils.dpToPx(coverImage.getContext(),10);
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        params.width = width / 2;
        params.height = (int) (params.width * 1.46);
        coverImage.setLayoutParams(params);
    }

    @Override
    public void bind(MediaInfo item, List<MediaInfo> items) {
        // A null item leaves the holder showing whatever it was last bound to.
        if (item == null) {
            return;
        }
        // The cover is loaded with 5dp rounded corners only when the image is non-null. Otherwise
        // the view is cleared.
        if (item.getImage() != null) {
            ImageLoader2.loadRounded(coverImage, item.getImage(), ScreenUtils.dpToPx(coverImage.getContext(), 5));
        } else {
            coverImage.setImageDrawable(null);
        }
        titleView.setText(item.getTitle());
    }
}
