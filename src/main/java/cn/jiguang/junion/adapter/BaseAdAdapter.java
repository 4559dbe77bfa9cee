/*
 * Builds and drives an ad view inside a host container. setupContainers creates or reuses a main
 * layout that holds a third-party container and a direct container, and bindAd renders the entity
 * into one or both of them. The adapter listens on the main layout for attach, detach and scroll
 * events and keeps the layout's last screen position in location. From that position it decides
 * exposure (markExposed), page-show reports (updateExposure) and video playback (tryPlayVideo),
 * and these callbacks share the attached, exposed, visible and pageHidden flags. setEngine must be
 * called before bindAd, because container setup and rendering read the engine's bounds and state.
 */
package cn.jiguang.junion.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.event.EventBus2;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.dispatch.AdDispatcher;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.engine.BaseAdEngine;
import cn.jiguang.junion.jgad.entity.AdState;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.jgad.service.AdConfigService;
import cn.jiguang.junion.jgad.view.AdRelativeLayout;
import cn.jiguang.junion.player.VideoAdPlayer;
import cn.jiguang.junion.reprotlib.ReportManager;
import cn.jiguang.junion.reprotlib.body.player.PlayInfo;

/**
 * 抽象的广告渲染类
 */
public abstract class BaseAdAdapter implements View.OnAttachStateChangeListener, View.OnClickListener, ViewTreeObserver.OnScrollChangedListener {

    protected final String tag = "AD_ADAPTER";
    /**
     * Style id from AdConfigService, looked up at the start of each bindAd and reset to -1 by
     * destroy; subclasses choose their layout from it.
     */
    protected int styleId = -1;
    protected AdRelativeLayout mainContainer;
    protected AdRelativeLayout directContainer;
    protected AdRelativeLayout thirdContainer;
    protected AdListener listener;
    protected JGAdEntity adEntity;
    /**
     * True between onViewAttachedToWindow and onViewDetachedFromWindow; exposure, playback and the
     * pause and resume hooks all depend on it.
     */
    boolean attached = false;
    /**
     * Set once the centre of mainContainer has been on screen for the current entity; bindAd
     * clears it only when a different entity is bound, and destroy clears it.
     */
    boolean exposed = false;

    /**
     * Last screen position of mainContainer as x, y; refreshed in onScrollChanged and 100 ms after
     * attach, so checks that run between updates read the older value.
     */
    protected int[] location = new int[2];

    protected boolean muted = false;

    /**
     * 页面是否已经被隐藏
     */
    private boolean pageHidden = false;

    /**
     * Last exposure state from updateExposure; a page-show report is sent only when it flips.
     */
    protected boolean visible = false;

    protected BaseAdEngine engine;

    /**
     * Posted 80 ms after each scroll callback and reposted on every new one, so it runs only after
     * scrolling has paused for 80 ms, and it then marks the page as shown again.
     */
    private Runnable scrollCheck = new Runnable() {
        @Override
        public void run() {
            setPageHidden(false);
        }
    };

    /**
     * Attaches the video player to the engine manager's activity, falling back to the context of
     * directContainer cast to Activity when the engine, the manager or the activity is null; the
     * fallback needs setupContainers to have run.
     */
    protected VideoAdPlayer getAdHelper() {
        if (null == engine || null == engine.getManager() || null == engine.getManager().getActivity()) {
            return VideoAdPlayer.attach((Activity) directContainer.getContext());
        }
        return VideoAdPlayer.attach(engine.getManager().getActivity());
    }

    public BaseAdAdapter(AdListener adListener) {
        this.listener = adListener;
    }

    /**
     * Reuses views already carrying the three container ids, so a reused host keeps a single set
     * of layouts, and creates any that are missing. A lower bound equal to RelativeLayout.TRUE
     * makes each new layout fill its parent; otherwise it wraps its content. The third container
     * ends visible and the direct container gone until bindAd chooses between them. The trailing
     * getAdHelper call only attaches the player, and its result is not used.
     */
    public void setupContainers(ViewGroup container) {
        AdRelativeLayout mainLayout = container.findViewById(R.id.ad_main_container);
        if (null != mainLayout) {
            bindAttachListener(mainLayout);
        }
        if (null == mainLayout) {
            Logger.debug(tag, "create ad layout");
            mainLayout = new AdRelativeLayout(container.getContext());
            bindAttachListener(mainLayout);
            // Set before the layout is added: adding it to a shown container calls
            // onViewAttachedToWindow at once, which registers the scroll (exposure) listener on
            // mainContainer and skipped it while mainContainer was still unset.
            mainContainer = mainLayout;
            if (this.engine.getLowerBound() == RelativeLayout.TRUE) {
                container.addView(mainLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                container.addView(mainLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        mainContainer = mainLayout;
        mainContainer.setId(R.id.ad_main_container);

        thirdContainer = mainLayout.findViewById(R.id.ad_third_container);
        if (null == thirdContainer) {
            thirdContainer = new AdRelativeLayout(container.getContext());
            RelativeLayout.LayoutParams layoutParams = null;
            if (this.engine.getLowerBound() == RelativeLayout.TRUE) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Inserted at index 0 so it is drawn beneath the direct container, which is added
            // after it.
            mainLayout.addView(thirdContainer, 0, layoutParams);
        }
        thirdContainer.setId(R.id.ad_third_container);
        thirdContainer.setVisibility(View.VISIBLE);

        directContainer = mainLayout.findViewById(R.id.ad_direct_container);
        if (null == directContainer) {
            directContainer = new AdRelativeLayout(container.getContext());
            if (this.engine.getLowerBound() == RelativeLayout.TRUE) {
                mainLayout.addView(directContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                mainLayout.addView(directContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        directContainer.setId(R.id.ad_direct_container);
        directContainer.setVisibility(View.GONE);
        directContainer.setOnClickListener(this);

        getAdHelper();
    }

    public AdRelativeLayout getMainContainer() {
        return this.mainContainer;
    }

    /**
     * The attach_listener tag records which adapter listens on a layout. If another adapter took
     * the layout earlier, its listener is removed so only this adapter gets attach and detach
     * callbacks; binding the same adapter again does nothing.
     */
    private void bindAttachListener(AdRelativeLayout mainLayout) {
        if (mainLayout.getTag(R.id.attach_listener) != this) {
            if (null != mainLayout.getTag(R.id.attach_listener)) {
                mainLayout.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) mainLayout.getTag(R.id.attach_listener));
            }
            mainLayout.addOnAttachStateChangeListener(this);
            mainLayout.setTag(R.id.attach_listener, this);
        }
    }

    /**
     * 统一点击广告点击方法
     * 如果是第三方广告，则第三方广告实例自己处理，否则，由API走广告点击的流程
     */
    @Override
    public void onClick(View v) {
        // 广告已经被销毁
        if (engine == null || engine.getState() == AdState.DESTROY) {
            return;
        }

        if (adEntity == null) {
            return;
        }

        // 接入第三方广告，第三方广告
        if (engine.getThirdAd() != null && adEntity != null && adEntity.getAdBottom() != null) {
            engine.getThirdAd().click(v);
            return;
        }

        // Own ads report the click to the listener first and then hand the entity to AdDispatcher
        // for the click action.
        if (null != listener) {
            listener.onClick(adEntity.getAlli(), true, adEntity);
        }

        AdDispatcher.handleClick(v.getContext(), adEntity);
    }

    /**
     * The style id is looked up before setupContainers so that renderAd can read it, and the
     * entity is stored before rendering so that callbacks and subclasses see it. Entities with a
     * bottom go to the third-party container, and the direct container is rendered as well when
     * the engine has materials; other entities render only into the direct container. Rebinding
     * the same entity keeps its exposed flag.
     */
    public final void bindAd(ViewGroup container, JGAdEntity adEntity) {
        this.styleId = AdConfigService.AdReporter.getStyle(this.engine.getAdName(), adEntity.getPid());
        setupContainers(container);
        if (null != mainContainer) {
            if (this.adEntity != adEntity) {
                this.exposed = false;
            }
            this.adEntity = adEntity;

            if (this.engine != null && this.engine.getAdPageConfig() != null) {
                ReportManager.getInstance().reportAdRender(adEntity.getPid(), this.engine.getAdPageConfig().getPosition(), this.engine.getPosition(), adEntity.getAdRequestBody().getReqID(), adEntity.getAlli(), 0, "");
            }

            if (adEntity.getAdBottom() != null) {
                // 此时存在第三方广告，直接渲染
                renderBottom(adEntity, thirdContainer);
                directContainer.setVisibility(View.GONE);
                thirdContainer.setVisibility(View.VISIBLE);
                // 本地素材广告，直接拿素材渲染
                if (this.engine.hasMaterials()) {
                    directContainer.setVisibility(View.VISIBLE);
                    renderAd(directContainer, adEntity);
                }

                if (this.engine.getState() == AdState.SUCCESS) {
                    this.engine.setState(AdState.RENDER_SUCCESS);
                }
            } else {
                thirdContainer.setVisibility(View.GONE);
                directContainer.setVisibility(View.VISIBLE);
                renderAd(directContainer, adEntity);
                // 渲染成功后，开始判断自己的曝光和播放
                if (null != mainContainer) {
                    // Posted so the video check runs after layout, when the direct container has a
                    // measured height.
                    mainContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            tryPlayVideo(directContainer);
                        }
                    });
                    if (null != listener && attached && !exposed) {
                        // 曝光比例50%
                        markExposed();
                    }
                }
            }

            // Every child of mainContainer gets the engine's upper-bound rule added to its
            // RelativeLayout params.
            if (this.mainContainer != null && this.mainContainer.getChildCount() > 0) {
                for (int i = 0; i < this.mainContainer.getChildCount(); i++) {
                    View view = this.mainContainer.getChildAt(i);
                    ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(this.engine.getUpperBound());
                }
            }
        }
    }

    /**
     * Counts the ad as exposed when the vertical centre of mainContainer lies strictly inside the
     * screen: with location y -100 and height 300 the centre is 50, which qualifies. onShow fires
     * only while the engine is in SUCCESS, and moving the engine to RENDER_SUCCESS keeps it from
     * firing again for that state. Callers check that listener is non-null.
     */
    private void markExposed() {
        if (location[1] + mainContainer.getHeight() / 2 > 0 && location[1] + mainContainer.getHeight() / 2 < ScreenUtils.getScreenHeight(mainContainer.getContext())) {
            exposed = true;

            if (engine.getState() == AdState.SUCCESS) {
                listener.onShow(adEntity.getAlli(), true, adEntity);
                engine.setState(AdState.RENDER_SUCCESS);
            }
        }
    }


    /**
     * 渲染广告内容
     */
    public abstract void renderAd(ViewGroup container, JGAdEntity adEntity);

    /**
     * 渲染广告底部（第三方广告）
     */
    protected void renderBottom(JGAdEntity adEntity, ViewGroup container) {
        Logger.debug(tag, "rendering:" + (!this.engine.isRenderEnabled()) + "  " + (isPageHidden()) + "  " + !this.engine.isAutoRender());
        // Rendering is skipped when the engine has it disabled, or when the page is hidden and the
        // engine is not in auto-render mode.
        if (!this.engine.isRenderEnabled()) {
            return;
        }
        // 如果当前广告被隐藏，并且不是自动渲染模式，就不进行渲染操作
        if (!(isPageHidden() && !this.engine.isAutoRender())) {
            if (container == null) {
                listener.onRenderError(adEntity.getAlli(), adEntity, 2000, "render bottom ,parent view can not be null");
                return;
            }

            if (this.engine.getThirdAd() != null && adEntity.getAdBottom() != null) {
                // A third-party render moves the engine straight to RENDER_SUCCESS.
                this.engine.getThirdAd().render(adEntity.getAdBottom(), container, this.listener);
                this.engine.setState(AdState.RENDER_SUCCESS);
                Logger.debug(tag, "render success:" + adEntity.getPid());
            }
        }
    }

    /**
     * 显示广告底部
     */
    public void showBottom() {
        if (adEntity != null && adEntity.getAdBottom() != null) {
            if (engine != null && engine.getThirdAd() != null) {
                engine.getThirdAd().show(adEntity.getAdBottom());
            }
        }
    }

    /**
     * 隐藏广告底部
     */
    public void hideBottom() {
        if (adEntity != null && adEntity.getAdBottom() != null) {
            if (engine != null && engine.getThirdAd() != null) {
                engine.getThirdAd().hide(adEntity.getAdBottom());
            }
        }
    }

    /**
     * 释放广告底部
     */
    public void releaseBottom() {
        if (adEntity != null && adEntity.getAdBottom() != null) {
            if (engine != null && engine.getThirdAd() != null) {
                engine.getThirdAd().release(adEntity.getAdBottom());
            }
        }
    }

    public final void setEngine(BaseAdEngine engine) {
        this.engine = engine;
    }

    /**
     * 当开发者手动调用destroy时，需要移除所有控件
     */
    @CallSuper
    public void destroy() {
        // The bottom and the player are released before adEntity is cleared, because both read it,
        // and before directContainer is dropped, because getAdHelper may need its context.
        // Clearing mainContainer makes a second call do nothing.
        if (null != mainContainer) {
            Logger.info(tag, "adapter destroy");
            releaseBottom();
            thirdContainer.removeAllViews();
            thirdContainer.setVisibility(View.GONE);
            directContainer.removeAllViews();
            directContainer.setVisibility(View.GONE);
            getAdHelper().release(adEntity);
            adEntity = null;
            styleId = -1;
            exposed = false;
            visible = false;
            mainContainer = null;
            directContainer = null;
            thirdContainer = null;
        }
    }

    @CallSuper
    public void onPaused() {
        // While attached, shows the third-party bottom again and resumes playback of the bound
        // entity.
        if (attached) {
            showBottom();// 界面恢复时将bottom重新显示。
            if (null != adEntity) {
                getAdHelper().resume(adEntity);
            }
        }
    }

    /**
     * Hides the third-party bottom while attached and releases it once detached; playback of the
     * bound entity is paused, and it is also released when detached.
     */
    @CallSuper
    public void onResumed() {
        // 界面暂停时将bottom隐藏，脱离窗口时释放。
        if (attached) {
            hideBottom();
        } else {
            releaseBottom();
        }
        if (null != adEntity) {
            getAdHelper().pause(adEntity);
            if (!attached) {
                getAdHelper().release(adEntity);
            }
        }
    }

    /**
     * 当广告渲染成功时尝试播放视频
     */
    protected void tryPlayVideo(View container) {
        // Plays only when the container straddles the vertical midpoint of the screen. With a 1920
        // px screen the midpoint is 960, so a container at y 800 with height 300 (bottom 1100)
        // plays. A zero height, as before layout, is taken as 200. Only the first material's video
        // URL is checked, and playback goes into the layout_ad_player child when there is one,
        // otherwise into the container itself.
        if (attached && container != null) {
            int h = container.getHeight();
            if (h == 0) {
                // 如果为0，这里需要延时调用这个方法才能拿到正确的高度
                h = 200;// 先假设一个高度
            }
            int screenH = ScreenUtils.getScreenHeight(container.getContext()) / 2;
            // 广告视图在屏幕中心时，播放视频
            if (location[1] < screenH && location[1] + h > screenH) {
                if (null != adEntity && null != adEntity.getMaterials() && !adEntity.getMaterials().isEmpty()) {
                    if (!TextUtils.isEmpty(adEntity.getMaterials().get(0).getVideoUrl())) {
                        final View playView = container.findViewById(R.id.layout_ad_player);
                        if (null != playView) {
                            getAdHelper().play(adEntity, muted, playView, listener, this);
                        } else {
                            getAdHelper().play(adEntity, muted, container, listener, this);
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置当前页面的状态
     */
    void setPageHidden(boolean hidden) {
        // XOR makes onPageVisible run only on a real change, while updateExposure runs on every
        // call.
        if (pageHidden ^ hidden) {
            pageHidden = hidden;
            onPageVisible(pageHidden);
        }
        updateExposure();
    }

    public boolean isPageHidden() {
        return pageHidden;
    }

    /**
     * 当页面状态变化时
     */
    void onPageVisible(boolean visible) {
        // Receives the new hidden flag, so renderFromCache runs when the page stops being hidden.
        if (engine != null && !visible) {
            //从缓存中渲染广告
            engine.renderFromCache();
        }
    }

    /**
     * 更新广告容器的曝光状态
     */
    private void updateExposure() {
        // Uses the same centre-on-screen test as markExposed but also requires attachment and a
        // page config, so after a detach the result is not displayed.
        boolean displayed = false;
        // 广告容器的中心点在屏幕内时视为可见
        if (mainContainer != null && engine != null && engine.getAdPageConfig() != null
                && attached && (location[1] + mainContainer.getHeight() / 2 > 0)
                && location[1] + mainContainer.getHeight() / 2 < ScreenUtils.getScreenHeight(mainContainer.getContext())) {
            displayed = true;
        }
        if (visible ^ displayed) {
            visible = displayed;
            onVisibilityChanged(visible);
            if (null != engine && null != mainContainer) {
                // The last argument is 1 when the ad became hidden and 0 when it became shown.
                ReportManager.getInstance().reportAdPageShow(this.engine.getAdID(), engine.getAdPageConfig().getPosition(), engine.getPosition(), engine.getReqID(), !visible ? 1 : 0);
            }
        }
    }

    /**
     * Hook for subclasses, called after visible changes and before the page-show report is sent.
     */
    protected void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onScrollChanged() {
        // Each scroll callback reads the new position, retries playback and reschedules
        // scrollCheck. If the position moved, the page is marked hidden until 80 ms pass without
        // another callback: a y change from 300 to 280 hides it, and scrollCheck later shows it
        // again.
        int lastX = location[0];
        int lastY = location[1];
        if (null != mainContainer) {
            mainContainer.getLocationOnScreen(location);
            tryPlayVideo(directContainer);
            int nowX = location[0];
            int nowY = location[1];
            mainContainer.removeCallbacks(scrollCheck);
            mainContainer.postDelayed(scrollCheck, 80);
            // 不相等表示发生滚动，页面被隐藏了
            if (lastX != nowX || lastY != nowY) {
                setPageHidden(true);
                // 标识当前位置无变化，页面恢复显示
                mainContainer.removeCallbacks(scrollCheck);
                mainContainer.postDelayed(scrollCheck, 80);
            }

            if (null != listener && null != adEntity && !exposed) {
                // 曝光比例50%
                markExposed();
            }
        }
    }

    /**
     * On attach the adapter resumes the engine, registers for events and the scroll listener, and
     * tries exposure with the stored location; 100 ms later it reads the current screen position
     * and updates exposure.
     */
    @Override
    @CallSuper
    public void onViewAttachedToWindow(View v) {
        attached = true;
        engine.onResume();
        EventBus2.getInstance().register(this);
        if (null != listener && null != adEntity && !exposed) {
            markExposed();
        }
        // The direct container is shown again when the engine has local materials.
        if (engine.hasMaterials() && null != directContainer) {
            directContainer.setVisibility(View.VISIBLE);
        }
        if (mainContainer != null) {
            mainContainer.getViewTreeObserver().addOnScrollChangedListener(this);
            mainContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mainContainer) {
                        mainContainer.getLocationOnScreen(location);
                        updateExposure();
                    }
                }
            }, 100);
        }
    }

    /**
     * Reverses attach; because attached is now false, updateExposure reports the ad as hidden if
     * it was visible.
     */
    @Override
    @CallSuper
    public void onViewDetachedFromWindow(View v) {
        attached = false;
        engine.onPause();
        EventBus2.getInstance().unregister(this);
        if (null != mainContainer) {
            mainContainer.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
        updateExposure();
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void onPlayProgress(JGAdEntity adEntity, PlayInfo playInfo) {
    }


    public void onShow() {

    }

    public void onHide() {

    }

    public JGAdEntity getAdEntity() {
        return adEntity;
    }
}
