package cn.jiguang.junion.renderer;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.jgad.view.AdImageView;

/**
 * Plain renderer of a first-party ad: the first material's image over its title. Clicks on the
 * ad go through the adapter's click handling.
 */
public class AdRenderer extends BaseAdAdapter {

    public AdRenderer(AdListener adListener) {
        super(adListener);
    }

    @Override
    public void renderAd(ViewGroup container, JGAdEntity adEntity) {
        container.removeAllViews();
        if (adEntity.getMaterials() == null || adEntity.getMaterials().isEmpty()) {
            return;
        }
        JGAdEntity.Material material = adEntity.getMaterials().get(0);
        LinearLayout layout = new LinearLayout(container.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        AdImageView image = new AdImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setAdjustViewBounds(true);
        ImageLoader2.load(image, material.getImgUrl());
        layout.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView title = new TextView(container.getContext());
        title.setText(material.getTitle());
        title.setTextColor(Color.DKGRAY);
        layout.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setOnClickListener(this);
        container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
