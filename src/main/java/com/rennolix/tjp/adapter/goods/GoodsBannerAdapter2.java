package com.rennolix.tjp.adapter.goods;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.biyingniao.BynUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a goods item, one page each; the cover alone when there are none. A tap reports
 * the picture when a callback is given.
 */
public class GoodsBannerAdapter2 extends PagerAdapter {

    private Context mContext;
    private List<String> images;
    private ConnectCallback callback;

    public GoodsBannerAdapter2(Context context, List<String> images, String cover, ConnectCallback callback) {
        this.mContext = context;
        this.images = new ArrayList<>();
        if (images != null) {
            this.images.addAll(images);
        }
        if (this.images.isEmpty()) {
            this.images.add(cover);
        }
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        imageView.setImageURI(Uri.parse(BynUtils.getHttpsUrl(images.get(position))));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCallback(position, images.get(position));
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface ConnectCallback {
        void itemCallback(int position, String image);
    }
}
