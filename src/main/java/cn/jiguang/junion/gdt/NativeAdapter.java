/*
 * Serves one self-rendered native video ad from the SDK. Next to the video it shows its own panel
 * with title, description, icon, a local like toggle, and a look overlay that slides in and then
 * highlights. init requests a single ad, keeps the first one returned, and wires exposure, click
 * and error events to the AdListener. show builds a NativeAdContainer on its first call for that
 * ad and binds the media view and panel views; later calls only re-parent it. Each playback start
 * runs the overlay animation, load tears everything down, and the fields carry state between these
 * calls.
 */
package cn.jiguang.junion.gdt;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.image.ImageLoader2;
import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.constant.JGAdConstants;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.scheduler.CoroutineScheduler;
import cn.jiguang.junion.scheduler.ScheduledTask;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAdapter extends BaseAdapter {
    /**
     * Ad kept from the last successful load; null before onADLoaded and after load().
     */
    private NativeUnifiedADData nativeAd;
    private JGAdEntity entity;
    /**
     * Wrapper built by the first show() for the current ad; while it is non-null, the views count
     * as bound.
     */
    private NativeAdContainer adContainer;

    /* 延时将蒙层切换为高亮状态的任务 */
    private ScheduledTask delayedTask;
    /**
     * Set by buildAdViews and cleared by load(); startLookAnimation returns early while either
     * overlay view is null.
     */
    private ViewGroup lookContainer;
    private ViewGroup animationLayer;
    private Animator animator;

    public NativeAdapter(String appId) {
        super(appId);
    }

    @Override
    public void init(final AdListener listener, final AdBottom data, JGAdEntity entity, JGAdConstants.AdName aN, final Context context) {
        if (listener == null) {
            Logger.e("AD_GDT:", "listener can not be null");
            return;
        }
        // A missing SDK is reported as error 1002 before any ad object is built.
        try {
            Class.forName("com.qq.e.ads.nativ.NativeUnifiedAD");
        } catch (ClassNotFoundException e) {
            listener.onError(data.getAlli(), entity, 1002, "has no gdt sdk");
            return;
        }
        // Kept for show() and the like toggle, which read it after init has returned.
        this.entity = entity;
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, appId, data.getPsid(), new NativeADUnifiedListener() {
            /*原生广告加载回调*/
            @Override
            public void onNoAD(AdError error) {
                listener.onError(data.getAlli(), entity, 1002, "code:" + error.getErrorCode() + "  msg:" + error.getErrorMsg());
            }

            /* 原生广告加载成功，广告加载完毕以后，所有的广告被展示之前，SDK 均会触发此回调，返回广告 */
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // An empty result is reported through onAdEmpty, not as an error.
                if (ads == null || ads.isEmpty()) {
                    //广告列表为空
                    listener.onAdEmpty(data.getAlli(), false, entity);
                } else {
                    // Only one ad is requested, so only the first entry is used. Success is
                    // reported before video preloading, and a preload failure is reported
                    // separately as a video error.
                    nativeAd = ads.get(0);
                    listener.onSuccess(data.getAlli(), false, entity);
                    nativeAd.preloadVideo(new VideoPreloadListener() {
                        @Override
                        public void onVideoCached() {
                            //视频预加载成功
                        }

                        @Override
                        public void onVideoCacheFailed(int code, String msg) {
                            //视频预加载失败
                            listener.onVideoError(data.getAlli(), false, entity);
                        }
                    });
                    nativeAd.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {
                            //原生广告曝光时回调
                            listener.onShow(data.getAlli(), false, entity);
                        }

                        @Override
                        public void onADClicked() {
                            //原生广告点击时回调
                            listener.onClick(data.getAlli(), false, entity);
                        }

                        @Override
                        public void onADError(AdError adError) {
                            //原生广告错误时回调
                            listener.onError(data.getAlli(), entity, 1002, "code:" + adError.getErrorCode() + "  msg:" + adError.getErrorMsg());
                        }

                        @Override
                        public void onADStatusChanged() {
                            //原生广告状态改变时回调
                        }
                    });
                }

            }
        });
        nativeUnifiedAD.setVastClassName("com.qq.e.union.demo.adapter.vast.unified.ImaNativeDataAdapter");
        // Limits the accepted video duration to the range 5 to 300.
        nativeUnifiedAD.setMinVideoDuration(5);
        nativeUnifiedAD.setMaxVideoDuration(300);
        nativeUnifiedAD.setVideoPlayPolicy(1); // 设置视频播放策略
        nativeUnifiedAD.setVideoADContainerRender(1); // 设置视频容器渲染方式
        // Requests exactly one ad; the outcome arrives in onADLoaded or onNoAD.
        nativeUnifiedAD.loadData(1);
        Logger.i("AD_GDT:", "gdt native loading。。。");
    }

    /**
     * Tears down the previous ad: ad data, pending highlight task, running animation and overlay
     * views. The wrapper container is detached and released, so the next show() builds and binds
     * a new one.
     */
    @Override
    public void load(AdBottom data) {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (delayedTask != null) {
            delayedTask.cancel();
            delayedTask = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Dropping the overlay references makes any later startLookAnimation call return early
        // until views are bound again.
        lookContainer = null;
        animationLayer = null;
        // The old wrapper leaves whatever container holds it now, instead of staying on screen
        // until the next show().
        if (adContainer != null && adContainer.getParent() != null) {
            ((ViewGroup) adContainer.getParent()).removeViewInLayout(adContainer);
        }
        adContainer = null;
        Logger.i("AD_GDT:", "gdt destroy");
    }

    @Override
    public void pause(AdBottom data) {
        // The video is paused only after show() has bound the media view, which the wrapper check
        // confirms.
        if (nativeAd != null && adContainer != null) {
            nativeAd.pauseVideo();
        }
    }

    @Override
    public void destroy(AdBottom data) {
        if (nativeAd != null && adContainer != null) {
            /* 调用resume  表示容器可见   配合native广告播放视频功能且回调*/
            nativeAd.resume();
            nativeAd.resumeVideo();
        }
    }

    @Override
    public void show(AdBottom data, ViewGroup adContainer, final AdListener listener) {
        // Needs a container, an entity and a loaded ad, and otherwise returns silently. Views are
        // bound only on the first call for each ad; later calls just move the same container into adContainer.
        if (adContainer == null) return;
        if (entity == null) return;
        if (nativeAd == null) return;

        // Sound is switched on every time show runs, even when the views are already bound.
        nativeAd.setVideoMute(false);
        if (this.adContainer == null) {
            // First show for this ad: the wrapper is built from the caller container's context.
            final NativeAdContainer container = new NativeAdContainer(adContainer.getContext());
            this.adContainer = container;

            //创建MediaView并通过bindMediaView方式添加到容器里
            MediaView mediaView = new MediaView(adContainer.getContext());
            // The media view fills the wrapper (-1 is MATCH_PARENT) and is added before the panel
            // that buildAdViews inflates, so it comes first in child order.
            container.addView(mediaView, -1, -1);

            // buildAdViews runs inside this call, before the media binding. It inflates the panel
            // into the wrapper and returns the views the SDK should treat as clickable.
            nativeAd.bindAdToView(adContainer.getContext(), container, null, buildAdViews(nativeAd, container));
            nativeAd.bindMediaView(mediaView, new VideoOption.Builder()
                    .setAutoPlayMuted(false).setEnableUserControl(false).setDetailPageMuted(false).setNeedCoverImage(true).setEnableDetailPage(true)
                    .setAutoPlayPolicy(1)
                    .build(), new NativeADMediaListener() {

                @Override
                public void onVideoInit() {
                    // 视频初始化时回调
                }

                @Override
                public void onVideoLoading() {
                    // 视频开始加载时回调
                }

                @Override
                public void onVideoReady() {
                    // 视频加载完成时回调
                }

                @Override
                public void onVideoLoaded(int duration) {
                    // 视频缓存成功
                }

                @Override
                public void onVideoStart() {
                    //视频开始播放
                    listener.onVideoStart(data.getAlli(), false, entity);
                    // Every playback start, including the restart after completion, resets and
                    // reruns the overlay animation.
                    startLookAnimation();
                }

                @Override
                public void onVideoStop() {
                    // 视频停止播放
                }

                @Override
                public void onVideoPause() {
                    //视频暂停回调
                    listener.onVideoPause(data.getAlli(), false, entity);
                }

                @Override
                public void onVideoResume() {
                    listener.onVideoResume(data.getAlli(), false, entity);
                }

                @Override
                public void onVideoCompleted() {
                    // Restarting on completion makes the video loop; completion is still reported
                    // for each pass.
                    if (nativeAd != null) {
                        nativeAd.startVideo();
                    }
                    listener.onVideoComplete(data.getAlli(), false, entity);
                }

                @Override
                public void onVideoError(AdError adError) {
                    listener.onVideoError(data.getAlli(), false, entity);
                }

                @Override
                public void onVideoClicked() {
                    listener.onClick(data.getAlli(), false, entity);
                }

            });
        }

        // Re-parenting runs on every call. The wrapper is detached from any other container, then
        // added only if the caller's container is empty or holds a different first child, which is
        // cleared first.
        if (this.adContainer.getParent() != null && this.adContainer.getParent() != adContainer) {
            ((ViewGroup) this.adContainer.getParent()).removeViewInLayout(this.adContainer);
        }
        adContainer.setVisibility(View.VISIBLE);
        if (adContainer.getChildCount() == 0) {
            adContainer.addView(this.adContainer, -1, -1);
        } else if (adContainer.getChildAt(0) != this.adContainer) {
            adContainer.removeAllViewsInLayout();
            adContainer.addView(this.adContainer, -1, -1);
        }
    }

    /**
     * 先设置文本、图片等数据，然后调用bindAdToView方法
     **/
    private ArrayList<View> buildAdViews(NativeUnifiedADData nativeUnifiedADData, ViewGroup adContainer) {
        String panel = nativeUnifiedADData.getTitle();
        String desc = nativeUnifiedADData.getDesc();
        String imgUrl = nativeUnifiedADData.getIconUrl();

        ArrayList<View> clickableViews = new ArrayList<>();

        // With a non-null root, inflate attaches the layout to the wrapper and returns the wrapper
        // itself, so the lookups below search the whole wrapper.
        ViewGroup rightLayout = (ViewGroup) View.inflate(adContainer.getContext(), R.layout.jg_layout_native_right, adContainer);
        TextView tvPanel = rightLayout.findViewById(R.id.cpname);
        tvPanel.setText(panel);
        // Name, description and icon form the list handed to bindAdToView as the ad's clickable
        // views.
        clickableViews.add(tvPanel);

        TextView tvTitle = rightLayout.findViewById(R.id.title);
        tvTitle.setText(desc);
        clickableViews.add(tvTitle);

        ImageView ivImage = rightLayout.findViewById(R.id.ic_head);
        ImageLoader2.load(ivImage, imgUrl);
        clickableViews.add(ivImage);

        final TextView tvLike = rightLayout.findViewById(R.id.tv_like);
        if (entity != null) {
            tvLike.setText("" + entity.getLikeCount());
        }
        final ImageView icLike = rightLayout.findViewById(R.id.ic_like);
        // The like toggle only changes local entity state and the panel. For example, a count of
        // 10 and not liked becomes liked with 11 and a red heart, and a second tap restores 10 and
        // the white heart.
        rightLayout.findViewById(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entity != null) {
                    if (entity.isLike()) {
                        entity.setLike(false);
                        entity.setLikeCount(entity.getLikeCount() - 1);
                        icLike.setImageResource(R.drawable.jg_icon_native_heart_white);
                    } else {
                        entity.setLike(true);
                        entity.setLikeCount(entity.getLikeCount() + 1);
                        icLike.setImageResource(R.drawable.jg_icon_native_heart_red);
                    }
                    tvLike.setText("" + entity.getLikeCount());
                }
            }
        });

        //初始化点击动画蒙版
        lookContainer = rightLayout.findViewById(R.id.ad_look_container);
        // These two views drive startLookAnimation; keeping them in fields ties the animation to
        // the panel bound most recently.
        animationLayer = rightLayout.findViewById(R.id.ll_animation);

        return clickableViews;
    }

    /**
     * 开始蒙层动画
     */
    public void startLookAnimation() {
        // Called on each video start. It does nothing before views are bound or after load() has
        // cleared them.
        if (lookContainer == null) return;
        if (animationLayer == null) return;
        /* 上滑动画  */

        if (animator != null) {
            // The previous animator and pending task are cancelled first, so a restart never
            // stacks two animations or two highlight timers.
            animator.cancel();
        }
        if (delayedTask != null) {
            delayedTask.cancel();
            delayedTask = null;
        }
        //初始状态
        lookContainer.setAlpha(0.4f);
        // Resets to the dim state with the layer shifted 63 dp down, so a repeated start always
        // begins from the same pose.
        lookContainer.setBackgroundResource(R.drawable.jg_native_look);
        animationLayer.setTranslationY(ScreenUtils.dpToPx(animationLayer.getContext(), 63));
        animationLayer.setTranslationX(0);

        if (animationLayer != null) {
            animationLayer.setVisibility(View.VISIBLE);
            animationLayer.setTranslationX(0);
            animator = ObjectAnimator.ofFloat(animationLayer, "translationY", ScreenUtils.dpToPx(animationLayer.getContext(), 63), 0);

            // Timeline from the call: 2000 ms idle, then a slide up to the resting place over 1500
            // ms, ending at 3500 ms.
            animator.setDuration(1500);
            animator.setStartDelay(2000);
            animator.start();
        }
        if (lookContainer != null) {
            // 5500 ms after the call on the main dispatcher, which is 2000 ms after the slide
            // ends, the overlay turns fully opaque with the yellow background. The task clears its
            // own field, so a later cancel skips it.
            delayedTask = CoroutineScheduler.scheduler.schedule(Dispatcher.MAIN, new Runnable() {
                @Override
                public void run() {
                    delayedTask = null;
                    if (lookContainer != null) {
                        lookContainer.setAlpha(1);
                        lookContainer.setBackgroundResource(R.drawable.jg_native_look_yellow);
                    }
                }
            }, 5500);
        }
    }
}
