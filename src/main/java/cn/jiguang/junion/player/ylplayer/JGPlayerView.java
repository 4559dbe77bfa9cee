/*
 * A FrameLayout-based video view that plays through a Player (the ijkplayer wrapper, or
 * EmptyPlayer when that library is absent) onto a TextureView. Commands such as prepare, start,
 * pause and seek are queued on one worker thread shared by all instances, and each message is
 * tagged with its view. Player events come back through PlayerListener, move the state through
 * setState and reach PlayerCallback, PlayerStateListener and a weakly held PlayerUi via posts to
 * the UI thread. Playback needs prepare or prepareAndStart first. A 250 ms loop started by start
 * reports progress and detects buffering.
 */
package cn.jiguang.junion.player.ylplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.util.FSDevice;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.player.ylplayer.ui.PlayerUi;
import cn.jiguang.junion.player.ylplayer.ui.RoundFrameLayout;
import cn.jiguang.junion.reprotlib.body.player.PlayInfo;
import cn.jiguang.junion.scheduler.PlayerHandlerThread;
import cn.jiguang.junion.scheduler.Worker;

import java.lang.ref.WeakReference;
import java.util.Map;

public class JGPlayerView extends RoundFrameLayout implements TextureView.SurfaceTextureListener, PlayerListener {

    /**
     * Read and written on both the player thread and the UI thread, hence volatile. Changes go
     * through setState so that listeners are told of each one.
     */
    private volatile PlayerState state = PlayerState.RESET;
    /**
     * The state before the latest change, which setPlayerUI replays to a newly attached UI.
     */
    private volatile PlayerState lastState = PlayerState.RESET;
    private volatile Player player;
    private volatile Surface surface;
    private volatile SurfaceTexture surfaceTexture;

    private volatile PlayerStyle style;
    private volatile PlayInfo playData;

    /**
     * Held weakly so the view does not keep the UI alive; getPlayerUI returns null once the UI is
     * collected.
     */
    private volatile WeakReference<PlayerUi> playerUiRef;

    /**
     * When true, onPrepared calls start by itself. start and prepareAndStart set it; prepare
     * clears it, and so does pause while the state is PREPARING.
     */
    private volatile boolean autoPlay = false;
    private PlayerCallback playerCallback;
    private PlayerStateListener stateListener;

    private TextureView textureView;
    private boolean surfaceReady = false;
    /**
     * Static, so every instance shares one player thread. initView creates it lazily with
     * double-checked locking.
     */
    private static Worker worker;

    public JGPlayerView(Context context) {
        super(context);
        initView();
    }

    public JGPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JGPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Adds the full-size TextureView child, applies the default PGC style, creates the shared
     * worker if needed and picks the player implementation.
     */
    private void initView() {
        setKeepScreenOn(true);
        textureView = new TextureView(getContext());
        this.addView(textureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setStyle(PlayerStyle.STYLE_PGC);
        textureView.setSurfaceTextureListener(this);
        playData = new PlayInfo();
        if (worker == null) {
            synchronized (JGPlayerView.class) {
                if (worker == null) {
                    worker = new PlayerHandlerThread("player_thread", true, Dispatcher.IO);
                }
            }
        }

        // Probes for the ijkplayer class by name. Any Throwable, including a linkage error, falls
        // back to EmptyPlayer, so the player field is non-null after construction.
        if (player == null) {
            try {
                Class.forName("tv.danmaku.ijk.media.player.IjkMediaPlayer");
                player = new IjkMediaPlayerWrapper();
            } catch (Throwable e) {
                player = new EmptyPlayer();
                Logger.error("jg_PLAYER", "ijkplayer not fount,please compile it in gradle." + "now prid：" + JGPlayerConfig.config().getPrid());
                e.printStackTrace();
            }

            // The view listens to its own player, and every PlayerListener callback below
            // originates here.
            player.setListener(this);
        }
    }

    /**
     * In PGC style the height becomes 9/16 of the measured width in integer math, unless that is
     * not below the raw screen height. For example, width 1080 gives 1080*9/16 = 607.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //竖屏模式下设置到16：9的视频比例
        if (style == PlayerStyle.STYLE_PGC) {
            int screenHeight = ScreenUtils.getRawScreenHeight(getContext());
            int height = getMeasuredWidth() * 9 / 16;

            if (height < screenHeight) {
                setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 9 / 16);
            }
        }

        // Children are measured again because setMeasuredDimension may have changed the height
        // after super measured them. MATCH_PARENT children get an EXACTLY spec of the size minus
        // padding and margins, clamped at 0.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // The cast requires each child's layout params to be MarginLayoutParams; any other
            // type throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidthMS;
            int childHeightMS;
            if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                childWidthMS = MeasureSpec.makeMeasureSpec(Math.max(0,
                        getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - layoutParams.leftMargin - layoutParams.rightMargin), MeasureSpec.EXACTLY);
            } else {
                childWidthMS = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()
                        + getPaddingRight() + layoutParams.leftMargin + layoutParams.rightMargin,
                        layoutParams.width);
            }

            if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                childHeightMS = MeasureSpec.makeMeasureSpec(Math.max(0,
                        getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - layoutParams.topMargin - layoutParams.bottomMargin), MeasureSpec.EXACTLY);
            } else {
                childHeightMS = getChildMeasureSpec(heightMeasureSpec, getPaddingTop()
                        + getPaddingBottom() + layoutParams.topMargin + layoutParams.bottomMargin, layoutParams.height);
            }
            child.measure(childWidthMS, childHeightMS);
        }
    }

    /**
     * 设置播放类型：竖屏长视频和小视频
     *
     * @param style PlayerStyle
     */
    public void setStyle(PlayerStyle style) {
        // Returns early for the same style to skip a needless layout pass; the style only matters
        // in onMeasure.
        if (style == this.style) {
            return;
        }
        this.style = style;
        requestLayout();
    }

    /**
     * 获取当前状态
     *
     * @return get player state
     */
    public PlayerState getState() {
        return state;
    }

    /**
     * 获取播放数据
     *
     * @return PlayData
     */
    public PlayInfo getPlayData() {
        if (playData == null) {
            playData = new PlayInfo();
        }
        return playData;
    }


    /**
     * 暂停播放
     */
    public void pause() {
        // While preparing, pause only cancels the pending auto start, though the player pause is
        // still queued. States with a value below PREPARING or above RESUME have nothing to pause,
        // so the call returns.
        if (state == PlayerState.PREPARING) {
            autoPlay = false;
        } else if (state.value > PlayerState.RESUME.value || state.value < PlayerState.PREPARING.value) {
            return;
        }
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.pause();
                    // Drops the pending progress tick.
                    worker.getHandler().removeCallbacks(progressRunnable);
                    // PREPARING and PREPARED keep their state so a later start still finds a
                    // prepared player. Other states become PAUSE, which makes start report RESUME.
                    if (state != PlayerState.PREPARING && state != PlayerState.PREPARED) {
                        setState(PlayerState.PAUSE);
                    }
                }
            }
        }, 0);
    }

    /**
     * Saves the current position into PlayInfo before notifying the callback, so the callback can
     * read where playback stopped.
     */
    public void notifyPaused() {
        getPlayData().pos = getCurrentPosition();
        if (playerCallback != null) {
            playerCallback.onPaused(this);
        }
    }

    /**
     * 进度跳转
     *
     * @param playPosition long
     */
    public void seekTo(long playPosition) {
        // Targets below 300 ms are raised to 300, so seekTo(0) seeks to 300.
        if (playPosition < 300) {
            playPosition = 300;
        }
        // PlayInfo.pos keeps the position from before the seek; the new position arrives through
        // the progress loop.
        getPlayData().pos = getCurrentPosition();
        final long seekPosition = playPosition;
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.seekTo(seekPosition);
                }
            }
        }, 0);
    }


    /**
     * 设置播放路径
     *
     * @param playPath String
     */
    public void setDataSource(final String playPath) {
        // Queued behind earlier commands on the shared thread, so a source set before prepare is
        // in place when prepareAsync runs.
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.setDataSource(playPath);
                }
            }
        }, 0);
    }


    /**
     * 设置播放路径
     *
     * @param playPath String
     */
    public void setDataSourceWithHeaders(final String playPath, final Map<String, String> headers) {
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    // The caller's map is changed in place on the player thread and gains a
                    // User-Agent built from the device agent and the current time in ms. The map
                    // must therefore be mutable.
                    headers.put("User-Agent", " " + FSDevice.WifiUtils.getUserAgent(getContext()) + " Android-YT:" + System.currentTimeMillis());
                    player.setDataSource(playPath, headers);
                }
            }
        }, 0);
    }

    /**
     * 开始播放
     */
    public void start() {
        // autoPlay is set first so that, if preparation is still running, onPrepared will start
        // playback.
        autoPlay = true;
        /*主动请求音频焦点*/
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Asks for transient audio focus with no listener, so a later loss of focus is not
            // seen here.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    // 已准备完成并且不在停止状态下
                    if (state.value >= PlayerState.PREPARED.value && state.value < PlayerState.STOP.value) {
                        player.start();
                        if (state == PlayerState.PAUSE) {
                            setState(PlayerState.RESUME);
                        } else {
                            setState(PlayerState.START);
                        }
                    }
                    // 更新时间
                    worker.getHandler().removeCallbacks(progressRunnable);
                    // The removeCallbacks just above keeps a single progress loop even when start
                    // runs repeatedly. The first tick comes 250 ms later.
                    runOnPlayerThread(progressRunnable, 250);
                }
            }
        }, 0);
    }


    /**
     * Every player-thread task passes through here with obj set to this view.
     * removeCallbacksAndMessages(this) in release and reset uses that token to drop only this
     * view's pending messages from the shared thread.
     */
    private void runOnPlayerThread(Runnable runnable, long delayMills) {
        Message delay = Message.obtain(worker.getHandler(), runnable);
        delay.obj = JGPlayerView.this;
        worker.getHandler().sendMessageDelayed(delay, delayMills);
    }

    /**
     * Position seen at the previous tick. An unchanged position beyond 500 ms while START or
     * RESUME is treated as buffering; for example, ticks reading 4000 then 4000 fire
     * onBufferingChanged(true) once, and a later 4250 fires it with false.
     */
    private long lastBufferPosition = 0;
    private boolean buffering = false;

    /**
     * Runs on the player thread only to hop to the UI thread. There it reports progress and, while
     * the state is START or RESUME, schedules itself again 250 ms later, so any other state ends
     * the loop.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(getCurrentPosition(), getDuration());
                    if ((player != null && state == PlayerState.START) || state == PlayerState.RESUME) {
                        runOnPlayerThread(progressRunnable, 250);
                        // 检测bufferingStart和bufferingEnd事件
                        long pos = player.getCurrentPosition();
                        // Positions up to 500 ms never count as buffering, but lastBufferPosition
                        // is still updated below.
                        if (pos > 500) {
                            if (pos == lastBufferPosition) {
                                if (!buffering) {
                                    buffering = true;
                                    if (playerCallback != null) {
                                        playerCallback.onBufferingChanged(JGPlayerView.this, true);
                                    }
                                }
                            } else {
                                if (buffering) {
                                    buffering = false;
                                    if (playerCallback != null) {
                                        playerCallback.onBufferingChanged(JGPlayerView.this, false);
                                    }
                                }
                            }
                        }
                        lastBufferPosition = pos;
                    }
                }
            });
        }
    };


    /**
     * Repeated states are ignored, so listeners get one event per real change. The field changes
     * at once on the calling thread, while notifications are posted to the UI thread with the
     * captured previous and next states.
     */
    private void setState(final PlayerState nextState) {
        if (nextState == this.state) {
            return;
        }
        final PlayerState previousState = state;
        lastState = previousState;
        state = nextState;
        post(new Runnable() {
            @Override
            public void run() {
                // Leaving START or RESUME ends any buffering spell, so the callback is not left
                // reporting buffering after playback stops.
                if (buffering && nextState != PlayerState.START && nextState != PlayerState.RESUME) {
                    buffering = false;
                    if (playerCallback != null) {
                        playerCallback.onBufferingChanged(JGPlayerView.this, false);
                    }
                }
                if (stateListener != null) {
                    stateListener.onPlayerStateChanged(JGPlayerView.this, previousState, nextState);
                    // The PlayerUi is told of the change only when a state listener is also set.
                    if (getPlayerUI() != null) {
                        getPlayerUI().onStateChanged(JGPlayerView.this.getPlayData(), previousState, nextState);
                    }
                }
            }
        });
    }


    public void prepare() {
        autoPlay = false;
        prepareInternal();
    }

    private void prepareInternal() {
        // A player between RESET and STOP is first marked STOP, so listeners see the old playback
        // end before PREPARING.
        if (state.value > PlayerState.RESET.value && state.value < PlayerState.STOP.value) {
            setState(PlayerState.STOP);
        }
        getPlayData().fromPage = 1;
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    setState(PlayerState.PREPARING);
                    // The old Surface is released and a new one is wrapped around the kept
                    // SurfaceTexture before each prepare, so the player renders on a fresh surface
                    // over the same texture.
                    if (surface != null) {
                        surface.release(); // 先释放下
                        surface = new Surface(surfaceTexture);
                        player.setSurface(surface);
                    }
                    player.prepareAsync();
                }
            }
        }, 0);
    }

    /**
     * Same as prepare, but with autoPlay set so that onPrepared starts playback.
     */
    public void prepareAndStart() {
        autoPlay = true;
        prepareInternal();
    }

    /**
     * 停止播放
     */
    public void stop() {
        // STOP is set on the player thread only after player.stop returns.
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.stop();
                    setState(PlayerState.STOP);
                }
            }
        }, 0);
    }

    /**
     * 释放播放器资源
     */
    public void release() {
        // Drops this view's pending tasks, including a queued progress tick, before the release is
        // queued. Other views' messages on the shared thread are kept.
        worker.getHandler().removeCallbacksAndMessages(this);
        // RELEASE is set at once on the calling thread, ahead of the queued release.
        setState(PlayerState.RELEASE);
        // ReleaseTask captures the current player and stops and releases it on the player thread.
        runOnPlayerThread(new ReleaseTask(player), 0);
        post(new Runnable() {
            @Override
            public void run() {
                // PlayInfo is cleared on the UI thread, after UI work that is already queued.
                playData.reset();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 当前播放位置
     *
     * @return long
     */
    public long getCurrentPosition() {
        // Returns 0 with no player, in PREPARING or any state valued lower, and in STOP or any
        // state valued higher. For those states the player itself is not queried.
        if (player != null) {
            if (state.value <= PlayerState.PREPARING.value || state.value >= PlayerState.STOP.value) {
                return 0;
            }
            return player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 获取视频总时长
     *
     * @return long
     */
    public long getDuration() {
        if (player != null) {
            if (state.value <= PlayerState.PREPARING.value || state.value >= PlayerState.STOP.value) {
                return 0;
            }
            return player.getDuration();
        }
        return 0;
    }

    /**
     * 设置音量大小
     *
     * @param volume float
     */
    public void setVolume(float volume, float volume2) {
        // Applied directly on the calling thread rather than queued on the player thread like
        // seekTo or stop.
        if (player != null) {
            player.setVolume(volume, volume2);
        }
    }

    /**
     * 循环播放
     *
     * @param looping boolean
     */
    public void setLooping(final boolean looping) {
        // With no player, nothing is queued.
        if (player != null) {
            runOnPlayerThread(new Runnable() {
                @Override
                public void run() {
                    player.setLooping(looping);
                }
            }, 0);
        }
    }

    /**
     * 设置回调
     *
     * @param playerCallback cb
     */
    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setOnPlayerStateChanged(PlayerStateListener listener) {
        this.stateListener = listener;
    }

    public void reset() {
        // This view's pending tasks are dropped first. State and PlayInfo are reset only after
        // player.reset has run on the player thread.
        worker.getHandler().removeCallbacksAndMessages(this);
        runOnPlayerThread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.reset();
                    setState(PlayerState.RESET);
                    getPlayData().reset();
                }
            }
        }, 0);
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is kept and wrapped in a Surface for the player. On later calls,
        // JELLY_BEAN and newer reattach the kept texture to the TextureView so the player's
        // surface stays valid. Older versions release the kept texture and switch to the new one.
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            this.surface = new Surface(surfaceTexture);
            if (player != null) {
                player.setSurface(this.surface);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                textureView.setSurfaceTexture(surfaceTexture);
            } else {
                surfaceTexture.release();
                surfaceTexture = surface;
                this.surface = new Surface(surfaceTexture);
                if (player != null) {
                    player.setSurface(this.surface);
                }
            }
        }
        surfaceReady = true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * surfaceReady becomes false. The return is false once a texture is kept, which stops
     * TextureView from releasing it and lets onSurfaceTextureAvailable reattach it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;
        // allow the SurfaceTexture to persist.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (playerCallback != null) {
            playerCallback.onBufferingUpdate(this, percent);
        }
    }

    @Override
    public void onCompletion() {
        // The position and the final progress report use the duration, so progress ends at
        // duration/duration. The callback is called directly here, while onError, onInfo and
        // onSeekComplete post theirs to the UI thread.
        getPlayData().pos = getDuration();
        setState(PlayerState.COMPLETE);
        if (worker != null) {
            onProgressUpdate(getDuration(), getDuration());
            worker.getHandler().removeCallbacks(progressRunnable);
        }
        if (playerCallback != null) {
            playerCallback.onCompletion(this);
        }
    }

    @Override
    public void onError(final int what, final int extra) {
        // ERROR is set first. Because setState posts its notification before this post, listeners
        // see the state change before the error callback.
        setState(PlayerState.ERROR);
        post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) {
                    playerCallback.onError(JGPlayerView.this, what, extra);
                }
            }
        });
    }

    @Override
    public void onPrepared() {
        // PREPARED is set before the duration is read, since getDuration returns 0 while the state
        // is PREPARING or lower. With autoPlay set, start follows at once.
        setState(PlayerState.PREPARED);
        getPlayData().duration = getDuration();
        getPlayData().pos = 0;
        if (playerCallback != null) {
            playerCallback.onPrepared(this);
        }
        if (autoPlay) {
            start();
        }
    }


    @Override
    public void onRenderStart() {
        // The position is recorded before the callback, so onRenderStart can read it from
        // PlayInfo.
        getPlayData().pos = getCurrentPosition();
        if (playerCallback != null) {
            playerCallback.onRenderStart(this);
        }
        if (player != null) {
            if (player.isPlaying()) {
                // onPlayStart fires only when the first frame renders while the player is playing
                // at a position of 0 or less; pos is then forced to 0.
                if (getCurrentPosition() <= 0) {
                    //进度不大于0时置为0
                    getPlayData().pos = 0;
                    if (playerCallback != null) {
                        playerCallback.onPlayStart(this);
                    }
                }
            }
        }
    }

    /**
     * Info code 3 is the first rendered frame; every info event also goes to the callback.
     */
    @Override
    public void onInfo(final int what, final int extra) {
        // onRenderStart runs right away on the reporting thread, ahead of the posted info
        // callback.
        if (what == 3) {
            onRenderStart();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) {
                    playerCallback.onInfo(JGPlayerView.this, what, extra);
                }
            }
        });
    }

    /**
     * Last video size passed to applyVideoScale, kept so applyScaleMode can rescale without a new
     * size event. A value of 0 means no size is known yet, and applyScaleMode does nothing.
     */
    int videoWidth = 0;
    int videoHeight = 0;

    @Override
    public void onVideoSizeChanged(final int width, final int height) {
        // Scaling runs on the UI thread, using the scale mode from JGPlayerConfig.
        post(new Runnable() {
            @Override
            public void run() {
                applyVideoScale(width, height, JGPlayerConfig.config().getVideoSurfaceModel());
            }
        });
    }

    public void applyScaleMode(final int scaleMode) {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        applyVideoScale(videoWidth, videoHeight, scaleMode);
    }

    /**
     * The size is stored before the zero checks, so a size that arrives before layout is kept for
     * applyScaleMode. The TextureView stays view-sized and is scaled around its centre. Ratios are
     * height over width: a 1920x1080 video gives 0.5625, and a 1080x1920 view gives 1.778.
     */
    private void applyVideoScale(int videoWidth, int videoHeight, int scaleMode) {
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        textureView.setPivotX(getWidth() / 2f);
        textureView.setPivotY(getHeight() / 2f);

        float widthScaleVideo = videoWidth;
        float perferScaleRate = videoHeight * 1.0f / widthScaleVideo;
        float viewScaleRate = getHeight() * 1.0f / getWidth();
        // Bit 0x01 set means cover. A video taller than 1.45 inside a view that is taller still is
        // widened to fill the height; for example, 720x1280 in 1080x2400 gives scaleX
        // 720*2400/1280/1080 = 1.25. A wider video is shrunk vertically to its own ratio instead.
        if ((scaleMode & 0x01) != 0) {  //cover
            if (perferScaleRate < viewScaleRate) {
                if (perferScaleRate > 1.45) {
                    float v = widthScaleVideo * 1.0f * getHeight() / videoHeight;
                    if (v / getWidth() > Float.MAX_VALUE) return;
                    textureView.setScaleX(v / getWidth());
                    textureView.setScaleY(1);
                } else {
                    float scale = getWidth() * 1.0f * videoHeight / widthScaleVideo / getHeight();
                    textureView.setScaleX(1);
                    if (scale > Float.MAX_VALUE) return;
                    textureView.setScaleY(scale);
                }
            } else if (perferScaleRate >= viewScaleRate) {
                // A video whose ratio is more than twice the view's is narrowed to fit inside.
                // Otherwise it is stretched vertically to fill the width, cropping top and bottom.
                if (viewScaleRate < perferScaleRate / 2) {
                    float v = 1.0f * getHeight() * widthScaleVideo / videoHeight / getWidth();
                    if (v > Float.MAX_VALUE) return;
                    textureView.setScaleY(1);
                    textureView.setScaleX(v);
                } else {
                    float scal = videoHeight * 1.0f * getWidth() / widthScaleVideo;
                    if (scal / getHeight() > Float.MAX_VALUE) return;
                    textureView.setScaleY(scal / getHeight());
                    textureView.setScaleX(1);
                }
            }
        } else {    //fit content
            // Fit shrinks one axis so the whole frame shows. For example, 1920x1080 in 1080x1920
            // gives scaleY 1080*1080/1920/1920 ≈ 0.316, a band about 607 px tall.
            if (perferScaleRate >= viewScaleRate) {
                float v = 1.0f * getHeight() * widthScaleVideo / videoHeight / getWidth();
                if (v > Float.MAX_VALUE) return;
                textureView.setScaleY(1);
                textureView.setScaleX(v);
            } else if (perferScaleRate < viewScaleRate) {
                float v = getWidth() * 1.0f * videoHeight / widthScaleVideo / getHeight();
                if (v > Float.MAX_VALUE) return;
                textureView.setScaleY(v);
                textureView.setScaleX(1);
            }
        }
    }

    @Override
    public void onSeekComplete(final int seek, final int currentPos) {
        post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) {
                    playerCallback.onSeekComplete(JGPlayerView.this, seek, currentPos);
                }
            }
        });
    }

    /**
     * Posted to the UI thread. PlayInfo and the callback get the values before the PlayerUi, which
     * reads them back from PlayInfo.
     */
    public void onProgressUpdate(final long position, final long duration) {
        post(new Runnable() {
            @Override
            public void run() {
                getPlayData().pos = position;
                getPlayData().duration = duration;
                if (playerCallback != null) {
                    playerCallback.onProgressUpdate(JGPlayerView.this, position, duration);
                }

                if (getPlayerUI() != null) {
                    getPlayerUI().onProgressUpdate(getPlayData());
                }
            }
        });
    }

    /**
     * A newly attached UI is brought up to date at once with the last transition, from lastState
     * to the current state.
     */
    public JGPlayerView setPlayerUI(PlayerUi playerUi) {
        playerUiRef = new WeakReference<>(playerUi);
        if (getPlayerUI() != null) {
            getPlayerUI().onStateChanged(getPlayData(), lastState, getState());
        }
        return this;
    }

    public void showPlayerUi() {
        if (getPlayerUI() != null) {
            getPlayerUI().showControls();
        }
    }

    public void showVideo() {
        if (textureView != null) {
            textureView.setVisibility(View.VISIBLE);
        }
    }

    public void hidePlayerUi() {
        if (getPlayerUI() != null) {
            getPlayerUI().hideControls();
        }
    }

    public void hideVideo() {
        // The texture is hidden only while its surface exists.
        if (textureView != null && isSurfaceReady()) {
            textureView.setVisibility(View.INVISIBLE);
        }
    }

    public PlayerUi getPlayerUI() {
        if (playerUiRef != null) {
            return playerUiRef.get();
        }
        return null;
    }

    /**
     * 资源释放
     */
    static class ReleaseTask implements Runnable {
        /**
         * Holds its own player reference, so the queued release does not depend on the view's
         * field. run stops before releasing and then drops the reference, so a second run does
         * nothing.
         */
        Player player;

        ReleaseTask(Player player) {
            this.player = player;
        }

        @Override
        public void run() {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        }
    }
}
