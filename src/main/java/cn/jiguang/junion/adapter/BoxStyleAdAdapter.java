/*
 * Renders a material-driven ad in one of three layouts chosen by styleId: 8 inflates an image card
 * with title, subtitle and close button, 9 a one-line text ad, and 10 the same text ad pinned to
 * the bottom of its parent. Only the first material is used, and any other style id leaves the
 * cleared container empty.
 */
package cn.jiguang.junion.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.entity.JGAdEntity;

public class BoxStyleAdAdapter extends BaseAdAdapter {

    public BoxStyleAdAdapter(AdListener adListener) {
        super(adListener);
    }

    @Override
    public void renderAd(ViewGroup container, JGAdEntity adEntity) {
        if (null != container && null != adEntity && null != adEntity.getMaterials() && !adEntity.getMaterials().isEmpty()) {
            // Clears earlier content first so that rebinding does not stack inflated layouts;
            // nothing is cleared when materials are null or empty.
            container.removeAllViewsInLayout();
            JGAdEntity.Material material = adEntity.getMaterials().get(0);
            if (8 == styleId) {
                renderImageStyle(container, material);
            } else if (9 == styleId) {
                // 普通的文本广告
                renderTextStyle(container, material);
            } else if (10 == styleId) {
                // 底部文本广告
                renderTextStyleRelative(container, material);
            }
        }
    }

    /**
     * 渲染图片样式的广告
     */
    private void renderImageStyle(ViewGroup container, JGAdEntity.Material material) {
        // 图片广告
        View.inflate(container.getContext(), R.layout.jg_layout_ad_image, container);
        ImageView imageView = container.findViewById(R.id.ad_image);
        TextView tvDes = container.findViewById(R.id.text_image_ad_des);
        TextView tvTitle = container.findViewById(R.id.text_image_ad_title);
        ImageView imageCancel = container.findViewById(R.id.image_cancel);
        // The image corners are rounded with a 5 dp radius converted to pixels.
        ImageLoader2.loadRounded(imageView, material.getImgUrl(), ScreenUtils.dpToPx(imageView.getContext(), 5));
        tvDes.setText(material.getTitle());
        tvTitle.setText(material.getSubTitle() + "  广告");
        // Closing removes every view from the container, which hides the card without notifying
        // the listener or the engine.
        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeAllViews();
            }
        });

    }

    /**
     * 渲染文字样式的广告
     */
    private void renderTextStyle(ViewGroup container, JGAdEntity.Material material) {
        // 渲染文字广告
        View.inflate(container.getContext(), R.layout.jg_vertical_box_style_text, container);
        TextView textView = container.findViewById(R.id.little_text_ad);
        textView.setText(material.getTitle());
    }

    /**
     * 渲染底部文字广告
     */
    private void renderTextStyleRelative(ViewGroup container, JGAdEntity.Material material) {
        // 相对渲染的小文本广告
        View.inflate(container.getContext(), R.layout.jg_vertical_box_style_text, container);
        TextView textView = container.findViewById(R.id.little_text_ad);
        textView.setText(material.getTitle());
        // 父容器处于RelativeLayout中时，将父容器放到底部
        ViewParent parent = container.getParent();
        // Only when the container's parent is itself laid out in a RelativeLayout are the parent's
        // params replaced, with full width, wrapped height and bottom alignment; any earlier rules
        // or margins on the parent are dropped.
        if (parent instanceof ViewGroup && ((ViewGroup) parent).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ViewGroup viewGroup = (ViewGroup) parent;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            viewGroup.setLayoutParams(layoutParams);
        }
    }


}
