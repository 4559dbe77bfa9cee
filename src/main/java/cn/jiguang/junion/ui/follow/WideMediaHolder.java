/*
 * Wide card for landscape videos: after the base setup it sizes the content and player areas to
 * the full screen width at a 16:9 ratio.
 */
package cn.jiguang.junion.ui.follow;

import android.content.Context;
import android.view.ViewGroup;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.ScreenUtils;

public class WideMediaHolder extends MediaHolder {

    public WideMediaHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.jg_item_media);
    }

    @Override
    protected void initView() {
        super.initView();
        int screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
        // The multiplication comes first and the division result is cut to an int, so a 1080
        // screen gives 607 from 607.5.
        int height16 = screenWidth * 9 / 16;
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        lp.width = screenWidth;
        lp.height = height16;
        contentLayout.setLayoutParams(lp);

        ViewGroup.LayoutParams lpCover = playerLayout.getLayoutParams();
        lpCover.width = screenWidth;
        lpCover.height = height16;
        playerLayout.setLayoutParams(lpCover);
    }
}
