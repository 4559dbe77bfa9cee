package com.rennolix.tjp.decoration.view.slideshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.slideshow.data.SlideshowData;

import java.util.List;

/**
 * The slides, without end: page n shows slide n % size, so the pager always has a next page.
 */
public class CPSSlideshowAdapter extends PagerAdapter {

    public interface ConnectCallback {
        void itemCallback(int position, SlideshowData model);
    }

    private final Context mContext;
    private List<SlideshowData> models;
    private final ConnectCallback callback;
    private int paddingWidthLeft;
    private int paddingWidthRight;
    private int radius;

    public CPSSlideshowAdapter(Context context, List<SlideshowData> models, ConnectCallback callback) {
        this.mContext = context;
        this.models = models;
        this.callback = callback;
    }

    public List<SlideshowData> getModels() {
        return models;
    }

    public void setModels(List<SlideshowData> models) {
        this.models = models;
    }

    public void setPaddingWidthLeft(int paddingWidthLeft) {
        this.paddingWidthLeft = paddingWidthLeft;
    }

    public void setPaddingWidthRight(int paddingWidthRight) {
        this.paddingWidthRight = paddingWidthRight;
    }

    /**
     * Corner radius in px.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public int getCount() {
        return models == null || models.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final int index = position % models.size();
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(paddingWidthLeft, 0, paddingWidthRight, 0);
        if (radius > 0) {
            Glide.with(mContext).load(models.get(index).getImage()).placeholder(R.drawable.placeholder_image)
                    .transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
        } else {
            Glide.with(mContext).load(models.get(index).getImage()).placeholder(R.drawable.placeholder_image).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.itemCallback(index, models.get(index));
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
