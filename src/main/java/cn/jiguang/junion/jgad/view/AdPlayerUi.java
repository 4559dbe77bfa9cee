/*
 * Overlays three ad slots on a video player: a pre-roll requested while playback is preparing, a
 * pause ad requested when the player pauses, and a post-roll preloaded near the end and rendered
 * on completion. Player state changes reach onStateChanged, which hands each new state to the
 * start, pause and complete handlers in that order, while progress updates drive the post-roll
 * preload. Each engine is injected through a setter and may be null, in which case its slot does
 * nothing. The start and pause handlers pause and resume the host player through hostRef so video
 * does not run under a shown ad. AdCacheManager is checked by video id before the pre-roll request
 * and the post-roll preload so neither is repeated for a video it has already marked.
 */
package cn.jiguang.junion.jgad.view;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.jiguang.junion.R;
import cn.jiguang.junion.aa.AdCacheManager;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.jgad.JGAdSimpleListener;
import cn.jiguang.junion.jgad.engine.BaseAdEngine;
import cn.jiguang.junion.jgad.engine.IJGAdEngine;
import cn.jiguang.junion.jgad.engine.PauseEngine;
import cn.jiguang.junion.jgad.engine.PrePlayerEngine;
import cn.jiguang.junion.jgad.entity.AdState;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.player.ylplayer.PlayerState;
import cn.jiguang.junion.player.ylplayer.ui.BasePlayerUi;
import cn.jiguang.junion.reprotlib.body.player.PlayInfo;

public class AdPlayerUi extends BasePlayerUi {

    /**
     * Pre-roll engine; handlePauseAd casts it to BaseAdEngine, so any engine set here must be one.
     */
    private IJGAdEngine startAdEngine;
    private IJGAdEngine completeAdEngine;
    private IJGAdEngine pauseAdEngine;

    public void setStartAdEngine(IJGAdEngine startAdEngine) {
        this.startAdEngine = startAdEngine;
    }

    public void setCompleteAdEngine(IJGAdEngine completeAdEngine) {
        this.completeAdEngine = completeAdEngine;
    }
    public void setPauseAdEngine(IJGAdEngine pauseAdEngine) {
        this.pauseAdEngine = pauseAdEngine;
    }

    /**
     * Containers found in createView and handed to the engines as ad hosts; they stay null until
     * createView has run.
     */
    private ViewGroup playerUiLayout;
    private ViewGroup postContainer;
    private ViewGroup pauseUiLayout;

    @Override
    public int getControllerId() {
        return R.id.ad_player_root;
    }

    @Override
    protected View createView(ViewGroup parent) {
        View controlView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jg_ad_player_ui, null);
        playerUiLayout = controlView.findViewById(R.id.ad_player_ui_layout);
        postContainer = controlView.findViewById(R.id.ad_post_container);
        pauseUiLayout = controlView.findViewById(R.id.ad_pause_ui_layout);
        // Views start in the non-fullscreen sizing; the fullscreen callbacks switch it later.
        adjustPauseLayout(false);
        return controlView;
    }

    /**
     * Sizes the pause ad's parent and the ad box. Outside fullscreen the parent is screen width at
     * 16:9 and the box two thirds of that width at 16:9: a 1080-wide screen gives a 1080x607
     * parent and a 720x405 box. In fullscreen the parent takes screen height as width and screen
     * width as height, and the box is half the screen height at 16:9: a 1920 height gives 960x540.
     */
    private void adjustPauseLayout(boolean fullScreen){
        if (pauseUiLayout != null) {
            if (pauseUiLayout.getParent() instanceof RelativeLayout){
                RelativeLayout parent = (RelativeLayout) pauseUiLayout.getParent();
                ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                if (!fullScreen){
                    layoutParams.width = ScreenUtils.getScreenWidth(pauseUiLayout.getContext());
                    layoutParams.height = layoutParams.width * 9 / 16;
                }else {
                    layoutParams.width = ScreenUtils.getScreenHeight(pauseUiLayout.getContext());
                    layoutParams.height = ScreenUtils.getScreenWidth(pauseUiLayout.getContext());
                }
                parent.setLayoutParams(layoutParams);
            }
            
            // This cast requires pauseUiLayout's layout params to be RelativeLayout params, which
            // holds only while its parent is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pauseUiLayout.getLayoutParams();
            if (!fullScreen){
                layoutParams.width = ScreenUtils.getScreenWidth(pauseUiLayout.getContext()) / 3 * 2;
                layoutParams.height = layoutParams.width * 9 / 16;
            }else {
                layoutParams.width = ScreenUtils.getScreenHeight(pauseUiLayout.getContext()) / 2;
                layoutParams.height = layoutParams.width * 9 / 16;
            }
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            pauseUiLayout.setLayoutParams(layoutParams);
            pauseUiLayout.requestLayout();
        }
    }

    @Override
    public void onStateChanged(PlayInfo playInfo, PlayerState oldState, PlayerState newState) {
        super.onStateChanged(playInfo, oldState, newState);
        handleStartAd(playInfo, newState);
        handlePauseAd(playInfo, newState);
        handleCompleteAd(playInfo, newState);
    }

    private void handleStartAd(final PlayInfo playInfo, PlayerState newState){
        if (startAdEngine == null)
            return;
        // A pre-roll that has rendered must keep the video held, so any resume or start while it
        // shows is paused again.
        if (newState == PlayerState.RESUME || newState == PlayerState.START) {
            if (startAdEngine instanceof PrePlayerEngine
                    && ((PrePlayerEngine) startAdEngine).getState() == AdState.RENDER_SUCCESS) {
                if (hostRef != null && hostRef.get() != null) {
                    hostRef.get().pause();
                }
            }
        }
        if (newState == PlayerState.PREPARING) {
            // A pre-roll already marked for this video id is not requested again; its engine is
            // destroyed instead.
            if (AdCacheManager.getInstance().isStartAdShown(playInfo.videoId)) {
                startAdEngine.onDestroy();
                return;
            }
            if (hostRef != null && hostRef.get() != null){
                hostRef.get().pause();
            }
            // The video is marked as having had its pre-roll at request time, before any result,
            // so a failed or empty request is not retried for the same id.
            startAdEngine.request(playerUiLayout);
            AdCacheManager.getInstance().markStartAdShown(playInfo.videoId);
            startAdEngine.setAdListener(new JGAdSimpleListener() {
                @Override
                public void onSuccess(int adCount, boolean isRequest, JGAdEntity adEntity) {
                    super.onSuccess(adCount, isRequest, adEntity);
                    // adTime holds the uptime at which the ad succeeded; skip, timeout and close
                    // turn it into the elapsed display time, e.g. success at 10000 and skip at
                    // 15000 leave 5000. Error, render error and empty results set it to 0.
                    playInfo.adTime = SystemClock.uptimeMillis();
                    if (hostRef != null && hostRef.get() != null){
                        hostRef.get().pause();
                    }
                }

                @Override
                public void onSkip(int adCount, boolean isRequest, JGAdEntity adEntity) {
                    super.onSkip(adCount, isRequest, adEntity);
                    playInfo.adTime = SystemClock.uptimeMillis() - playInfo.adTime;
                    Logger.log("PGCUI_AD", adCount + "  " + isRequest + "  " + adEntity.getAlli());
                    if (hostRef != null && hostRef.get() != null){
                        hostRef.get().resume();
                    }
                }

                @Override
                public void onTimeOver(int adCount, boolean isRequest, JGAdEntity adEntity) {
                    super.onTimeOver(adCount, isRequest, adEntity);
                    playInfo.adTime = SystemClock.uptimeMillis() - playInfo.adTime;
                    Logger.log("PGCUI_AD", adCount + "  " + isRequest + "  " + adEntity.getAlli());
                    if (hostRef != null && hostRef.get() != null){
                        hostRef.get().resume();
                    }
                }

                @Override
                public void onError(int errorCode, JGAdEntity adEntity, int innerCode, String msg) {
                    super.onError(errorCode, adEntity, innerCode, msg);
                    playInfo.adTime = 0;
                    if (hostRef != null && hostRef.get() != null){
                        hostRef.get().resume();
                    }
                }

                @Override
                public void onRenderError(int errorCode, JGAdEntity adEntity, int innerCode, String msg) {
                    super.onRenderError(errorCode, adEntity, innerCode, msg);
                    playInfo.adTime = 0;
                    if (hostRef != null && hostRef.get() != null){
                        hostRef.get().resume();
                    }
                }

                @Override
                public void onAdEmpty(int adCount, boolean isRequest, JGAdEntity adEntity) {
                    super.onAdEmpty(adCount, isRequest, adEntity);
                    playInfo.adTime = 0;
                    if (hostRef != null && hostRef.get() != null){
                        hostRef.get().resume();
                    }
                }

                @Override
                public void onClose(int adCount, boolean isRequest, JGAdEntity adEntity) {
                    super.onClose(adCount, isRequest, adEntity);
                    playInfo.adTime = SystemClock.uptimeMillis() - playInfo.adTime;
                    if (hostRef != null && hostRef.get() != null){
                        hostRef.get().resume();
                    }
                }
            });
        }
    }

    private void handlePauseAd(PlayInfo playInfo, PlayerState newState){
        if (pauseAdEngine == null)
            return;
        // A pause ad that has rendered keeps the video paused even when playback tries to resume.
        if (newState == PlayerState.RESUME) {
            if (pauseAdEngine instanceof PauseEngine &&
                    ((PauseEngine) pauseAdEngine).getState() == AdState.RENDER_SUCCESS){
                if (hostRef != null && hostRef.get() != null) {
                    hostRef.get().pause();
                }
            }
        }
        // Pause ads are held back while a start engine exists in any state other than DESTROY, so
        // they never compete with a pre-roll.
        if (startAdEngine != null && ((BaseAdEngine) startAdEngine).getState() != AdState.DESTROY){
            return;
        }
        if (newState == PlayerState.PAUSE && pauseUiLayout != null) {
            // An already rendered pause ad is left in place; otherwise the engine is reset before
            // a fresh request into pauseUiLayout.
            if (pauseAdEngine instanceof PauseEngine &&
                    ((PauseEngine) pauseAdEngine).getState() == AdState.RENDER_SUCCESS){
                return;
            }
            pauseAdEngine.reset();
            pauseAdEngine.request(pauseUiLayout);
        }
    }

    @Override
    public void onProgressUpdate(PlayInfo playInfo) {
        super.onProgressUpdate(playInfo);
        // preload the post-roll ad once less than 5 seconds remain
        if (playInfo.duration - playInfo.pos < 5000) {
            // Progress keeps arriving during the last five seconds, so the mark stops the preload
            // after its first run per video id. With duration 60000 and pos 55500, the 4500
            // remaining triggers it.
            if (AdCacheManager.getInstance().isPostAdRequested(playInfo.videoId))
                return;
            if (completeAdEngine != null){
                completeAdEngine.reset();
                completeAdEngine.preRequest(postContainer);
                AdCacheManager.getInstance().markPostAdRequested(playInfo.videoId);
            }
        }
    }

    private void handleCompleteAd(PlayInfo playInfo, PlayerState newState){
        if (completeAdEngine == null)
            return;
        if (newState == PlayerState.COMPLETE) {
            // SUCCESS means the preload finished, so the ad is rendered at once; REQUEST means it
            // is still in flight, so rendering waits for onSuccess. In any other state no
            // post-roll is shown.
            if (completeAdEngine.getState() == AdState.SUCCESS){
                completeAdEngine.renderAd();
                postContainer.setVisibility(View.VISIBLE);
            }else if (completeAdEngine.getState() == AdState.REQUEST){
                completeAdEngine.setAdListener(new JGAdSimpleListener(){
                    @Override
                    public void onSuccess(int adCount, boolean isRequest, JGAdEntity adEntity) {
                        super.onSuccess(adCount, isRequest, adEntity);
                        // The field is read again here because the setter may have replaced or
                        // cleared the engine before the result arrives.
                        if (completeAdEngine != null){
                            completeAdEngine.renderAd();
                            postContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (startAdEngine != null)
            startAdEngine.reset();
        if (pauseAdEngine != null)
            pauseAdEngine.reset();
        if (completeAdEngine != null)
            completeAdEngine.reset();
    }

    @Override
    public void onEnterFullscreen() {
        super.onEnterFullscreen();
        // Fullscreen uses the swapped-dimension sizing of the pause layout; exiting restores the
        // portrait sizing.
        adjustPauseLayout(true);
    }

    @Override
    public void onExitFullscreen() {
        super.onExitFullscreen();
        adjustPauseLayout(false);
    }
}
