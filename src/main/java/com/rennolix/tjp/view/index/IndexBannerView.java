package com.rennolix.tjp.view.index;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.biyingniao.model.index.IndexGoodsAdvertModel;

import java.util.List;

/**
 * The home banner: one picture a page, moving on every 3 s between onResume and onPause; a tap
 * opens the picture's target.
 */
public class IndexBannerView extends FrameLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<IndexGoodsAdvertModel> models;
    private IndexViewCallback indexViewCallback;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (models != null && models.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % models.size());
            }
            handler.postDelayed(this, 3000);
        }
    };

    public IndexBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIndexViewCallback(IndexViewCallback indexViewCallback) {
        this.indexViewCallback = indexViewCallback;
    }

    public void initBanner(List<IndexGoodsAdvertModel> models) {
        this.models = models;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return IndexBannerView.this.models.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                final IndexGoodsAdvertModel model = IndexBannerView.this.models.get(position);
                SimpleDraweeView imageView = new SimpleDraweeView(getContext());
                imageView.setImageURI(Uri.parse(BynUtils.getHttpsUrl(model.getImage())));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (indexViewCallback != null) {
                            indexViewCallback.indexViewItemCallback(position, model.getTitle(), model.getNeed_login(),
                                    model.getTarget_type(), model.getTarget());
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void onResume() {
        handler.removeCallbacks(next);
        handler.postDelayed(next, 3000);
    }

    public void onPause() {
        handler.removeCallbacks(next);
    }
}
