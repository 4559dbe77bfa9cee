/*
 * Renders a floating image ad whose size and position come from the entity's extra cool data,
 * converted from dp to pixels.
 */
package cn.jiguang.junion.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

public class FloatingAdAdapter extends BaseAdAdapter {

    public FloatingAdAdapter(AdListener adListener) {
        super(adListener);
    }

    @Override
    public void renderAd(ViewGroup container, JGAdEntity adEntity) {

        if (null != container) {
            ImageView imageView;
            // Reuses an ImageView already at index 0; otherwise it clears the container and adds a
            // new one, so repeated binds keep a single image.
            if (container.getChildCount() > 0 && container.getChildAt(0) instanceof ImageView) {
                imageView = (ImageView) container.getChildAt(0);
            } else {
                imageView = new ImageView(container.getContext());
                container.removeAllViewsInLayout();
                container.addView(imageView);
            }

            if (null != adEntity.getMaterials() && !adEntity.getMaterials().isEmpty()) {
                ImageLoader2.load(imageView, adEntity.getMaterials().get(0).getImgUrl());
            }

            // The container is sized to w by h dp and placed according to p. With p 1 it stays
            // top-left, using x and y as left and top margins. With p 2 it aligns right, using x
            // as the right margin and y as the top margin. With p 3 it aligns to the bottom, using
            // x as the left margin and y as the bottom margin. Any other p gives zero margins at
            // the top-left; for example, p 2 with x 12 puts it 12 dp from the right edge. With
            // null or empty materials the container keeps its earlier layout params.
            if (null != adEntity.getMaterials() && !adEntity.getMaterials().isEmpty()) {
                // 根据悬浮下发的数据设置内容容器的大小
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(imageView.getContext(), this.adEntity.getExtraData().getCool().w), ScreenUtils.dpToPx(imageView.getContext(), adEntity.getExtraData().getCool().h));
                // 设置边距
                int startMarge = 0;
                int topMarge = 0;
                int endMargin = 0;
                int bottomMargin = 0;
                if (adEntity.getExtraData().getCool().p == 1) {
                    // 居左对齐
                    startMarge = ScreenUtils.dpToPx(imageView.getContext(), adEntity.getExtraData().getCool().x);
                    topMarge = ScreenUtils.dpToPx(imageView.getContext(), adEntity.getExtraData().getCool().y);
                } else if (adEntity.getExtraData().getCool().p == 2) {
                    // 居右对齐
                    rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    endMargin = ScreenUtils.dpToPx(imageView.getContext(), adEntity.getExtraData().getCool().x);
                    topMarge = ScreenUtils.dpToPx(imageView.getContext(), adEntity.getExtraData().getCool().y);
                } else if (adEntity.getExtraData().getCool().p == 3) {
                    //居底部对齐
                    rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    startMarge = ScreenUtils.dpToPx(imageView.getContext(), adEntity.getExtraData().getCool().x);
                    bottomMargin = ScreenUtils.dpToPx(imageView.getContext(), adEntity.getExtraData().getCool().y);
                }
                rl.setMargins(startMarge, topMarge, endMargin, bottomMargin);
                container.setLayoutParams(rl);
            }


        }
    }
}
