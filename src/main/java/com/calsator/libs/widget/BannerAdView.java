package com.calsator.libs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calsator.libs.QYSdk;
import com.calsator.libs.R;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.callback.ImageCallback;
import com.calsator.libs.config.AdError2;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.report.AdReporter;
import com.calsator.libs.report.AdvertEventHelper;
import com.calsator.libs.service.BannerService;
import com.calsator.libs.utils.BitmapUtils;
import com.calsator.libs.utils.ImageLoader2;

/**
 * Banner of the SDK's own channel: the ad image, cropped to the banner's shape, with a close
 * button. After rendering it reports its exposure (onAdReady); a tap reports the click and hands
 * the ad to BannerService; close reports and takes the banner away (onAdClose).
 */
public class BannerAdView extends FrameLayout {

    private final ImageView bannerImage;
    private final View closeView;
    private FlashBean bean;
    private AdReporter reporter;
    private AdvertModel model;

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.qys_banner_view, this, true);
        bannerImage = findViewById(R.id.iv_banner);
        closeView = findViewById(R.id.iv_close);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindAd(final FlashBean flashBean, boolean hideClose, final QYBannerListener listener) {
        bean = flashBean;
        reporter = new AdReporter(2);
        model = bean.getAiScanAdModel(reporter);
        closeView.setVisibility(hideClose ? GONE : VISIBLE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reporter.reportAdClose(bean);
                listener.onAdClose();
            }
        });
        bannerImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                    bean.setCoordinateXY(event, event.getAction() == MotionEvent.ACTION_DOWN);
                }
                return false;
            }
        });
        bannerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.view_width = v.getWidth();
                bean.view_height = v.getHeight();
                AdvertEventHelper.sendClickEvent(model);
                Intent intent = new Intent(getContext(), BannerService.class);
                intent.putExtra("bean", bean);
                intent.putExtra("event", reporter);
                getContext().startService(intent);
                listener.onAdClick();
            }
        });
        ImageLoader2.loadBitmapWithTimeout(getContext(), bean.getImageUrl(), QYSdk.getAdConfig().getTimeout(), new ImageCallback() {
            @Override
            public void onStart() {
                AdError2 error = AdError2.fromCode(300101);
                listener.onRenderFail(error.getCode(), error.getMessage());
            }

            @Override
            public void onImageLoaded(Bitmap bitmap) {
                int width = getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : 0;
                Bitmap cropped = BitmapUtils.cropBannerBitmap(bitmap, width);
                bannerImage.setImageBitmap(cropped != null ? cropped : bitmap);
                listener.onRenderSuccess(BannerAdView.this);
                AdvertEventHelper.sendShowEvent(model);
                listener.onAdReady();
            }
        });
    }
}
