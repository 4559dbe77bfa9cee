/*
 * Tall card for portrait videos. It sizes the card around a narrow cover and fills the space
 * around the cover with a blurred copy of the cover image.
 */
package cn.jiguang.junion.ui.follow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.image.ImageLoader2;

import java.util.List;

public class TallMediaHolder extends MediaHolder {

    public TallMediaHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_item_media);
    }

    @Override
    protected void initView() {
        super.initView();

        int windowWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        // The cover takes 59% of the screen width and 1.69 times that in height. A 1080px screen
        // gives a 637x1076 cover, while the content and player areas span the full 1080 width at
        // the same 1076 height.
        float playerWidth = windowWidth * 0.59f;
        int playerHeight = (int) (playerWidth * 1.69);
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        lp.width = windowWidth;
        lp.height = playerHeight;
        contentLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams lpCover = (RelativeLayout.LayoutParams) cover.getLayoutParams();
        lpCover.height = playerHeight;
        lpCover.width = (int) playerWidth;
        cover.setLayoutParams(lpCover);
        // Center crop fills the fixed box and trims covers whose ratio differs from it.
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ViewGroup.LayoutParams lpBack = playerLayout.getLayoutParams();
        lpBack.width = windowWidth;
        lpBack.height = playerHeight;
        playerLayout.setLayoutParams(lpBack);
    }

    @Override
    public void bind(MediaInfo item, List<MediaInfo> payloads) {
        super.bind(item, payloads);
        // Runs after the base bind and draws the same cover image, blurred, into the background
        // view behind the cover.
        ImageLoader2.loadBlur(backgroundImage, item.getImage(), 10, 2);
    }
}
