/*
 * Shows a banner of slides that advances by itself, built from a loosely typed configuration
 * object. initSlideshow converts the object to RemoteData, applies padding and background, and
 * passes the item list to initBanner. initBanner creates the adapter and page listener on its
 * first non-empty list and only swaps models on later calls. Auto-advance uses one Handler and
 * myRunnable: a run moves the pager one page, and the next run is posted only when the scroll
 * returns to idle. Dragging, detaching or an empty list cancel the pending run, while idle,
 * reattaching and new data restart the 3-second wait.
 */
package com.rennolix.tjp.decoration.view.slideshow;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jfc.app.customviewlibs.view.GalleryNavigator;
import com.rennolix.tjp.R;
import com.rennolix.tjp.decoration.view.base.CPSBaseView;
import com.rennolix.tjp.decoration.view.slideshow.adapter.CPSSlideshowAdapter;
import com.rennolix.tjp.decoration.view.slideshow.data.RemoteData;
import com.rennolix.tjp.decoration.view.slideshow.data.SlideshowData;

import java.util.List;

public class CPSSlideshowView extends CPSBaseView {

    /**
     * Shared by every initSlideshow call. initView turns off failure on unknown keys.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    private ConstraintLayout rootView;
    private GalleryNavigator galleryNavigator;
    private ViewPager bannerViewPager;

    public CPSSlideshowView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CPSSlideshowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSSlideshowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSSlideshowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // This must be set before initSlideshow converts data, or any input key that RemoteData
        // lacks would throw and the catch would skip the whole banner setup.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
        LayoutInflater.from(getContext()).inflate(R.layout.cps_slideshow_view,this,true);
        rootView = (ConstraintLayout)findViewById(R.id.rootView);
        galleryNavigator = (GalleryNavigator)findViewById(R.id.galleryNavigator);
        bannerViewPager = (ViewPager)findViewById(R.id.bannerViewPager);
    }

    public void initSlideshow(Object obj) {
        try {
            RemoteData remoteData = objectMapper.convertValue(obj,RemoteData.class);

            // Each padding value goes through dip2px. The raw left and right values are also
            // passed to initBanner, which converts them again for the adapter's page padding.
            rootView.setPadding(dip2px(getContext(),remoteData.getPadding_left()), dip2px(getContext(),remoteData.getPadding_top())
                    , dip2px(getContext(),remoteData.getPadding_right()), dip2px(getContext(),remoteData.getPadding_bottom()));
            setBaseBackgroundColor(rootView,remoteData.getBg_color());

            initBanner(remoteData.getList(),remoteData.getPadding_left(),remoteData.getPadding_right(),remoteData.getPicture_border()
                    ,remoteData.getSlides_default_color(),remoteData.getSlides_active_color());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Created on the first non-empty list and reused afterwards. Posting the runnable only happens
     * after this exists, which is why showBanner can dereference it.
     */
    private CPSSlideshowAdapter cpsSlideshowAdapter;
    //初始化广告
    public void initBanner(List<SlideshowData> trends,int paddingWidthLeft,int paddingWidthRight,int radius
            ,String slides_default_color,String slides_active_color) {

        // The indicator is sized before the empty check, so an empty or null list sets it to zero
        // dots.
        galleryNavigator.setSize(trends != null ? trends.size() : 0);
        galleryNavigator.setPaints(slides_active_color,slides_default_color);

        // With no items the pager is hidden and any pending auto-advance from an earlier banner
        // is cancelled.
        if (trends ==null || trends.size() == 0) {
            removeCallbacksHandler();
            bannerViewPager.setVisibility(View.GONE);
            return ;
        }
        bannerViewPager.setVisibility(View.VISIBLE);
        // The page listener is registered only together with the first adapter, so later calls
        // reuse that single listener.
        if (cpsSlideshowAdapter == null) {
            cpsSlideshowAdapter = new CPSSlideshowAdapter(getContext(),trends,callback);
            cpsSlideshowAdapter.setPaddingWidthLeft(dip2px(getContext(),paddingWidthLeft));
            cpsSlideshowAdapter.setPaddingWidthRight(dip2px(getContext(),paddingWidthRight));
            cpsSlideshowAdapter.setRadius(dip2px(getContext(),radius));
            bannerViewPager.setAdapter(cpsSlideshowAdapter);
            bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the pager position onto the item count, for example position 7 with 3
                    // items lights dot 1.
                    galleryNavigator.setPosition(position% cpsSlideshowAdapter.getModels().size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    //拖动时暂停自动轮播，空闲时重新开始计时
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            removeCallbacksHandler();
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            addCallbacksHandler(state);
                            break;
                        // This passes state 2, which the one-argument addCallbacksHandler ignores,
                        // so only reaching idle restarts the timer.
                        case ViewPager.SCROLL_STATE_SETTLING:
                            addCallbacksHandler(state);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            cpsSlideshowAdapter.setModels(trends);
            cpsSlideshowAdapter.setPaddingWidthLeft(dip2px(getContext(),paddingWidthLeft));
            cpsSlideshowAdapter.setPaddingWidthRight(dip2px(getContext(),paddingWidthRight));
            cpsSlideshowAdapter.setRadius(dip2px(getContext(),radius));
            cpsSlideshowAdapter.notifyDataSetChanged();
        }
        // Each successful call restarts the 3-second wait and cancels any advance still pending
        // from earlier data.
        addCallbacksHandler();
    }

    //mHandler实现轮播
    private Handler mHandler = new Handler();
    /**
     * The runnable does not repost itself; the smooth scroll it starts ends in the idle state, and
     * the page listener posts the next run from there.
     */
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
            showBanner();
        }
    };

    private void showBanner() {
        if (cpsSlideshowAdapter.getModels() != null) {
            // Moves to the next index, for example from 4 to 5, with no wrap back to 0 in this
            // method.
            int autoCurrIndex = bannerViewPager.getCurrentItem() + 1;
            bannerViewPager.setCurrentItem(autoCurrIndex,true);
        }
    }

    /**
     * Only SCROLL_STATE_IDLE, whose value is 0, schedules a run; any other state leaves the
     * handler as it is.
     */
    private void addCallbacksHandler(int state) {
        if (state == 0) {
            addCallbacksHandler();
        }
    }
    private void removeCallbacksHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacks(myRunnable);
        }
    }

    /**
     * Removing before posting keeps at most one pending run, however often this is called.
     */
    private void addCallbacksHandler() {
        removeCallbacksHandler();
        mHandler.postDelayed(myRunnable,3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-advance after reattaching, but only if a banner was built and is not hidden
        // because of an empty list.
        if (cpsSlideshowAdapter != null && bannerViewPager.getVisibility() == View.VISIBLE) {
            addCallbacksHandler();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending run before detaching, so the handler stops moving a pager that is no
        // longer on screen.
        removeCallbacksHandler();
        super.onDetachedFromWindow();
    }

    //广告条点击回调
    private CPSSlideshowAdapter.ConnectCallback callback = new CPSSlideshowAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, SlideshowData slideshowData) {
            if (cpsCallback != null) {
                // Link types other than "1", "2" and "6", and a null type, are ignored.
                switch (String.valueOf(slideshowData.getIs_minApp())) {
                    case "1":
                        // "1" passes the H5 link, and "2" passes gh_id together with the mini app
                        // link.
                        cpsCallback.onCPSViewInternalLinkConnectCallback(position,slideshowData.getH5_link());
                        break;
                    case "2":
                        cpsCallback.onCPSViewMiniAppConnectCallback(position,slideshowData.getGh_id(),slideshowData.getMinApp_link());
                        break;
                    case "6":
                        // For "6" the app_data fields are passed one by one: title, target type,
                        // need_login and target.
                        cpsCallback.onCPSViewAppConnectCallback(position,slideshowData.getApp_data().getTitle()
                                ,slideshowData.getApp_data().getTarget_type(),slideshowData.getApp_data().getNeed_login(),slideshowData.getApp_data().getTarget());
                        break;
                }
            }
        }
    };


}
