/*
 * Shows one product: a swipeable image banner with a position counter, the price, the name and a
 * column of detail images. start packs the product ID and type into the Intent, and initViews
 * reads them back, finds the views and then requests the product from TaskApi. The success
 * callback parses the JSON and fills the banner, text and detail images only when the response
 * code equals SDKError.HTTP_SUCCESS. The failure callback logs the error and shows a toast.
 * imageCount is set when data arrives and is shared with the page listener that keeps the counter
 * current.
 */
package com.prineto.taskcentersdk.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prineto.taskcentersdk.R;
import com.prineto.taskcentersdk.base.BaseActivity;
import com.prineto.taskcentersdk.device.JsonParser;
import com.prineto.taskcentersdk.http.TaskApi;
import com.prineto.taskcentersdk.http.callback.ResponseCallback;
import com.prineto.taskcentersdk.http.model.GoodsDetailResponse;
import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.prineto.taskcentersdk.open.error.SDKError;
import com.prineto.taskcentersdk.util.ImageUtils;

import java.util.List;

/**
 * 商品详情
 */
public class ShoppingDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * 商品ID
     */
    private String shoppingId;

    /**
     * 商品类型
     */
    private String shoppingType;

    /**
     * Number of banner images in the last successful response; onPageSelected uses it as the
     * counter's denominator.
     */
    private int imageCount;
    private TextView titleView;
    private ViewPager viewPager;
    private TextView photoPosView;
    private TextView priceView;
    private TextView nameView;
    private LinearLayout detailsLayout;
    private TextView buyButton;

    /**
     * The extra keys written here must match the ones initViews reads. Expects an Activity
     * context, since the Intent gets no FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, String shoppingId, String shoppingType) {
        Intent intent = new Intent(context, ShoppingDetailsActivity.class);
        intent.putExtra("EXTRA_SHOPPING_ID", shoppingId);
        intent.putExtra("EXTRA_SHOPPING_TYPE", shoppingType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_details;
    }

    @Override
    protected void initViews() {
        // These extras are null when the activity is started without start(); they are passed to
        // the request as they are.
        shoppingId = getIntent().getStringExtra("EXTRA_SHOPPING_ID");
        shoppingType = getIntent().getStringExtra("EXTRA_SHOPPING_TYPE");
        titleView = findViewById(R.id.mTvTitle);
        titleView.setText("商品详情");
        photoPosView = findViewById(R.id.mTvPhotoPos);
        priceView = findViewById(R.id.mTvPrice);
        nameView = findViewById(R.id.mTvName);
        detailsLayout = findViewById(R.id.mllDetailsPhoto);
        buyButton = findViewById(R.id.mTvBuy);
        viewPager = findViewById(R.id.mViewPager);
        viewPager.addOnPageChangeListener(this);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Called last because the response callback writes into the views found above.
        loadGoodsDetail();
    }

    public void loadGoodsDetail() {
        TaskApi.getInstance().getGoodsDetail(shoppingId, shoppingType, new ResponseCallback() {
            @Override
            public void onSuccess(String json) {
                GoodsDetailResponse goodsDetailResponse = JsonParser.getInstance().fromJson(json);
                // Any other code leaves the screen without data and, unlike onFailure, shows no
                // message.
                if (goodsDetailResponse.code == SDKError.HTTP_SUCCESS) {
                    // Set before the adapter, so the counter text below and later page changes use
                    // the same total. With three images the counter starts at 1/3.
                    imageCount = goodsDetailResponse.data.imageList.size();
                    BannerAdapter bannerAdapter = new BannerAdapter(goodsDetailResponse.data.imageList);
                    viewPager.setAdapter(bannerAdapter);
                    photoPosView.setText("1/" + imageCount);
                    priceView.setText("￥" + goodsDetailResponse.data.price);
                    nameView.setText(goodsDetailResponse.data.name);
                    // Each detail image gets its own stretched ImageView, appended below the
                    // previous ones in the layout.
                    for (String detailsImage : goodsDetailResponse.data.detailImages) {
                        ImageView imageView = new ImageView(ShoppingDetailsActivity.this);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageUtils.loadImage(ShoppingDetailsActivity.this, detailsImage, imageView);
                        detailsLayout.addView(imageView);
                    }
                }

            }

            @Override
            public void onFailure(ErrorMessage errorMessage) {
                Log.e("ShoppingDetailsActivity", "getGoodsDetail failed: " + errorMessage);
                Toast.makeText(ShoppingDetailsActivity.this, "商品详情加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager positions start at 0, hence the +1. With 3 images, selecting position 2 shows
        // 3/3.
        photoPosView.setText((position + 1) + "/" + imageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A non-static inner class, so that instantiateItem can pass the enclosing activity to
     * ImageUtils.loadImage.
     */
    public class BannerAdapter extends PagerAdapter {
        private List<String> images;

        public BannerAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Builds a new full-size ImageView for each page and adds it to the container. The
            // view itself is returned as the page key, which isViewFromObject compares and
            // destroyItem removes.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.loadImage(ShoppingDetailsActivity.this, images.get(position), imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the page view itself, so it can be removed directly when the ViewPager
            // drops an off-screen page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
