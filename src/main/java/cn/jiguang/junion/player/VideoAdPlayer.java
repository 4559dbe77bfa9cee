/*
 * Plays an ad's first video material in one JGPlayerView that is added to a host container and
 * moved, by translation, over whichever view was passed to play, following it on scroll. The
 * player view stores this object in a view tag, so from and attach reuse one instance per
 * container. Player state changes drive AdReporter reports, AdListener and BaseAdAdapter callbacks
 * and visibility: the player appears on the first rendered frame and is hidden again on
 * completion, error or release, while an optional close view is hidden and then restored. pause,
 * resume and release act only on the entity from the last accepted play.
 */
package cn.jiguang.junion.player;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.jiguang.junion.R;
import cn.jiguang.junion.adapter.BaseAdAdapter;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.jgad.AdListener;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.jgad.report.AdReporter;
import cn.jiguang.junion.player.ylplayer.JGPlayerView;
import cn.jiguang.junion.player.ylplayer.PlayerCallback;
import cn.jiguang.junion.player.ylplayer.PlayerState;
import cn.jiguang.junion.player.ylplayer.PlayerStateListener;
import cn.jiguang.junion.player.ylplayer.PlayerStyle;

public class VideoAdPlayer {

    private final String tag = "AD_PLAYER";

    private JGPlayerView player;

    /**
     * View the player is laid over and where closeViewId is looked up; cleared by release.
     */
    private View adView;
    /**
     * Id of a view inside adView that is hidden while video shows; 0 means there is none.
     */
    private int closeViewId;

    /**
     * Ad currently loaded; pause, resume and release compare against it by reference, not equals.
     */
    private JGAdEntity entry;

    private PlayerStateListener stateListener;

    private AdListener adListener;
    /**
     * Applied on each START by setting the volume to 0; nothing here sets the volume back.
     */
    private boolean muted = false;
    private BaseAdAdapter videoCallback;

    /**
     * Player's screen Y with its translation removed, captured once after the first layout;
     * syncPosition subtracts it to get a translation.
     */
    private int offsetY;


    /**
     * The container is required because the player view must be added to a parent before it can be
     * positioned over another view.
     */
    public VideoAdPlayer(ViewGroup container) {
        if (container == null) {
            throw new RuntimeException("player must have a container");
        }
        initPlayer(container);
    }

    /**
     * Uses the activity's content view as the container, so the player can float over any view in
     * the window.
     */
    public static VideoAdPlayer attach(Activity context) {
        return from((ViewGroup)context.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * Looks for a player view already tagged in this container; if one exists, returns the
     * VideoAdPlayer stored on it rather than adding a second player view.
     */
    public static VideoAdPlayer from(ViewGroup container) {
        JGPlayerView player = container.findViewWithTag("engine_ad_player");
        if (player == null) {
            return new VideoAdPlayer(container);
        }
        return (VideoAdPlayer)player.getTag(R.id.engine_player);
    }

    private void initPlayer(ViewGroup container) {
        player = new JGPlayerView(container.getContext());

        // Hidden via post so that it starts invisible once attached; onPlayStart shows it later.
        player.post(new Runnable() {
            @Override
            public void run() {
                player.setVisibility(View.GONE);
            }
        });
        player.setTag("engine_ad_player");
        player.setTag(R.id.engine_player, this);

        container.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Any scroll in the window re-aligns the player with adView, so the video stays on top of
        // its target view while a list scrolls.
        player.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (adView != null) {
                    syncPosition(adView, player);
                }
            }
        });

        //记录player视图初始Y坐标值
        player.post(new Runnable() {
            @Override
            public void run() {
                int[] positionPlayer = new int[2];
                player.getLocationOnScreen(positionPlayer);
                // Example: player drawn at screen Y 300 with translationY 0 gives offsetY 300.
                offsetY = (int) (positionPlayer[1] - player.getTranslationY());
            }
        });

        player.setPlayerCallback(new PlayerCallback() {
            @Override
            public void onInfo(JGPlayerView mp, int what, int extra) {
                super.onInfo(mp, what, extra);
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//视频开始渲染第一帧，露出video
                    VideoAdPlayer.this.onPlayStart();
                }

                // Reporting needs an entity whose extra data has buffer data; otherwise only the
                // visibility step above runs.
                if (entry == null) {
                    return;
                }

                if (entry.getExtraData() == null) {
                    return;
                }

                if (entry.getExtraData().getBuffer() == null) {
                    return;
                }

                // Runs for every info callback that passes these checks, not only buffering
                // events.
                entry.getAdReportParams().videoTime = getDuration();
                entry.getAdReportParams().endTimeMill = getDuration();
                entry.getAdReportParams().currentMill = getCurrentPosition();
                entry.getAdReportParams().timeStamp = System.currentTimeMillis();
                AdReporter.getInstance().reportBuffer(entry, false);
            }
        });

        player.setOnPlayerStateChanged(new PlayerStateListener() {
            @Override
            public void onPlayerStateChanged(JGPlayerView mp, PlayerState oldState, PlayerState newState) {
                // Outside listener gets every transition before the built-in handling below.
                if (stateListener != null) {
                    stateListener.onPlayerStateChanged(mp, oldState, newState);
                }

                // Each branch below calls onShow or onHide first, then returns early when the
                // entity lacks play report data, which also skips the AdListener callback.
                if (newState == PlayerState.START) {
                    if (muted) {
                        player.setVolume(0,0);
                    }
                    if (videoCallback != null) {
                        videoCallback.onShow();
                    }
                    if (entry == null) {
                        return;
                    }

                    if (entry.getExtraData() == null) {
                        return;
                    }

                    if (entry.getExtraData().getPlay() == null) {
                        return;
                    }

                    // For START the reported range is the whole clip from 0; playType is 1 for
                    // start, 3 for resume and 2 for pause.
                    entry.getAdReportParams().videoTime = getDuration();
                    entry.getAdReportParams().beginTimeMill = 0;
                    entry.getAdReportParams().endTimeMill = getDuration();
                    entry.getAdReportParams().currentMill = 0;
                    entry.getAdReportParams().playType = 1;
                    entry.getAdReportParams().timeStamp = System.currentTimeMillis();
                    AdReporter.getInstance().reportVideoBegin(entry, false);
                    if (adListener != null) {
                        adListener.onVideoStart(202, true, entry);
                    }
                } else if (newState == PlayerState.RESUME) {
                    if (entry == null) {
                        return;
                    }

                    if (entry.getExtraData() == null) {
                        return;
                    }

                    if (entry.getExtraData().getPlay() == null) {
                        return;
                    }

                    entry.getAdReportParams().videoTime = getDuration();
                    // Resume reports from the current position to the end of the clip.
                    entry.getAdReportParams().beginTimeMill = getCurrentPosition();
                    entry.getAdReportParams().endTimeMill = getDuration();
                    entry.getAdReportParams().currentMill = getCurrentPosition();
                    entry.getAdReportParams().playType = 3;
                    entry.getAdReportParams().timeStamp = System.currentTimeMillis();
                    AdReporter.getInstance().reportVideoResume(entry);
                    if (adListener != null) {
                        adListener.onVideoResume(202, true, entry);
                    }
                } else if (newState == PlayerState.PAUSE) {
                    if (entry == null) {
                        return;
                    }

                    if (entry.getExtraData() == null) {
                        return;
                    }

                    if (entry.getExtraData().getPlay() == null) {
                        return;
                    }

                    entry.getAdReportParams().videoTime = getDuration();
                    // Pause reports the current position as the end of the watched span.
                    entry.getAdReportParams().endTimeMill = getCurrentPosition();
                    entry.getAdReportParams().currentMill = getCurrentPosition();
                    entry.getAdReportParams().playType = 2;
                    entry.getAdReportParams().timeStamp = System.currentTimeMillis();
                    AdReporter.getInstance().reportVideoPause(entry);
                    if (adListener != null) {
                        adListener.onVideoPause(202, true, entry);
                    }
                } else if (newState == PlayerState.COMPLETE) {
                    // Restores the close view and hides the player before reporting completion.
                    onPlayEnd();
                    if (videoCallback != null) {
                        videoCallback.onHide();
                    }
                    if (entry == null) {
                        return;
                    }

                    if (entry.getExtraData() == null) {
                        return;
                    }

                    if (entry.getExtraData().getPlay() == null) {
                        return;
                    }

                    entry.getAdReportParams().videoTime = getDuration();
                    entry.getAdReportParams().endTimeMill = getDuration();
                    entry.getAdReportParams().currentMill = getDuration();
                    entry.getAdReportParams().timeStamp = System.currentTimeMillis();
                    AdReporter.getInstance().reportVideoFinish(entry, false);
                    if (adListener != null) {
                        adListener.onVideoComplete(202, true, entry);
                    }
                    onPlayEnd();
                } else if (newState == PlayerState.ERROR) {
                    // On error the player is hidden the same way as on completion, then a failure
                    // is reported.
                    onPlayEnd();
                    if (videoCallback != null) {
                        videoCallback.onHide();
                    }
                    if (entry == null) {
                        return;
                    }

                    if (entry.getExtraData() == null) {
                        return;
                    }

                    if (entry.getExtraData().getPlay() == null) {
                        return;
                    }

                    AdReporter.getInstance().reportVideoFail(entry, false);
                    if (adListener != null) {
                        adListener.onVideoError(202, true, entry);
                    }
                    onPlayEnd();
                } else if (newState == PlayerState.PREPARED) {
                    // Hands the adapter the player's play data once the source is prepared.
                    if (videoCallback != null) {
                        videoCallback.onPlayProgress(entry, mp.getPlayData());
                    }
                }
            }
        });
    }

    /**
     * Returns 0 when there is no player.
     */
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    /**
     * Returns 1 rather than 0 when there is no player.
     */
    public long getDuration() {
        return player != null ? player.getDuration(): 1;
    }

    public VideoAdPlayer setStyle(PlayerStyle style) {
        player.setStyle(style);
        return this;
    }

    public VideoAdPlayer setLooping(boolean looping) {
        player.setLooping(looping);
        return this;
    }

    public VideoAdPlayer setCloseViewId(int closeViewId) {
        this.closeViewId = closeViewId;
        return this;
    }

    /**
     * Sets videoCallback before validation, so it is kept even when the entity is rejected; the
     * four-argument overload leaves any earlier callback in place.
     */
    public VideoAdPlayer play(JGAdEntity entity, boolean muted, View container, AdListener adListener, BaseAdAdapter videoCallback) {
        this.videoCallback = videoCallback;
        return play(entity, muted, container, adListener);
    }

    /**
     * Rejects entities with no materials or an empty video URL on the first material.
     */
    public VideoAdPlayer play(JGAdEntity entity, boolean muted, View container, AdListener adListener) {
        if (entity == null || entity.getMaterials()==null || entity.getMaterials().isEmpty() ||
                TextUtils.isEmpty(entity.getMaterials().get(0).getVideoUrl())) {
            Logger.e("AD_PLAYER", "ad illegal, play ignore");
            return this;
        }


        // muted and adListener are updated even when the same-container check below ignores the
        // call.
        this.muted = muted;
        this.adListener = adListener;
        if (adView == container) {//同一个container且正在准备或播放中，忽略本次调用
            // States from PREPARING up to but not including COMPLETE count as busy; a finished or
            // errored clip on the same view can be played again.
            if (player.getState().value >= PlayerState.PREPARING.value &&
                    player.getState().value < PlayerState.COMPLETE.value) {
                return this;
            }
        }
        adView = container;

        //测量container视图，同步宽度
        adView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the width is read after layout; a width of 0 means not measured yet,
                // and the player width is then left as is.
                int deltaWidth = adView.getWidth();
                if (deltaWidth != 0 && player.getWidth() != deltaWidth) {
                    ViewGroup.LayoutParams lp = player.getLayoutParams();
                    lp.width = deltaWidth;
                    player.setLayoutParams(lp);
                }
                syncPosition(adView, player);
            }
        });

        entry = entity;

        // Only the first material's URL is ever played.
        player.setDataSource(entry.getMaterials().get(0).getVideoUrl());
        player.prepareAndStart();

        return this;
    }

    /**
     * Ignored unless entity is the same object last passed to play.
     */
    public void pause(JGAdEntity entity) {
        if (entity != entry) {
            return;
        }
        if (player != null) {
            player.pause();
        }
    }

    public void resume(JGAdEntity entity) {
        if (entity != entry) {
            return;
        }

        // A completed or errored clip is not restarted by resume.
        if (player.getState().value >= PlayerState.COMPLETE.value) {
            return;
        }
        if (player != null) {
            player.start();
        }
    }

    public PlayerState getState() {
        if (player != null) {
            return player.getState();
        }
        return PlayerState.RESET;
    }

    /**
     * Ignored for any other entity; otherwise hides the player, stops and resets it and forgets
     * the view, entity and listener, while muted and videoCallback keep their values.
     */
    public void release(JGAdEntity entity) {
        if (entity != entry) {
            return;
        }

        onPlayEnd();

        if (player != null) {
            player.stop();
            player.reset();

            adView = null;
            entry = null;
            adListener = null;
        }
    }

    /**
     * Called on the first rendered frame so the player is never shown over a blank surface.
     */
    private void onPlayStart() {

        player.post(new Runnable() {
            @Override
            public void run() {
                player.setVisibility(View.VISIBLE);
            }
        });

        if (adView != null && closeViewId != 0) {
            View closeView = adView.findViewById(closeViewId);
            if (closeView != null) {
                // INVISIBLE keeps the close view's layout space, so adView's layout does not shift
                // while the video plays.
                closeView.setVisibility(View.INVISIBLE);
            }
        }



    }

    private void onPlayEnd() {
        if (adView != null && closeViewId != 0) {
            View closeView = adView.findViewById(closeViewId);
            if (closeView != null) {
                closeView.setVisibility(View.VISIBLE);
            }
        }

        // Posted, like the other visibility changes, so it runs after the show and hide calls
        // already queued.
        player.post(new Runnable() {
            @Override
            public void run() {
                player.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Moves the player by translation only, so its layout position stays fixed and offsetY remains
     * valid.
     */
    private void syncPosition(View container, View player) {
        if (container == null) {
            return;
        }
        int[] containerLocation = new int[2];
        container.getLocationOnScreen(containerLocation);
        int[] playerLocation = new int[2];
        player.getLocationOnScreen(playerLocation);

        float y = containerLocation[1] - offsetY;//y为container与player最新计算的Y轴差值,并减去player初始的Y轴差值，才是目标Y位移值
        // Example: offsetY 300 and container at screen Y 750 give translationY 450, placing the
        // player's top on the container's top.
        player.setTranslationY(y);

        int offsetX = (int) (playerLocation[0] - player.getTranslationX());//先计算出player减去当前Translation的偏移值
        // Example: player at screen X 40 with translationX 10 gives offsetX 30; container at X 100
        // gives translationX 70.
        float x = containerLocation[0] - offsetX;//通过两视图实际X轴差值，得出目标位移X值
        player.setTranslationX(x);
    }
}
