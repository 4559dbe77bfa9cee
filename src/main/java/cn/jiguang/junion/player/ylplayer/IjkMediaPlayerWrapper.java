/*
 * Adapts an IjkMediaPlayer to the Player interface and relays its native callbacks to a single
 * PlayerListener. The wrapper registers itself as the ijk player's listener for seven event types
 * and passes each one on, converting a few of them on the way. setDataSource creates the native
 * player lazily. After that the player is replaced rather than reused: reset releases it, and
 * createPlayer builds a fresh one, re-applying the options, the remembered looping flag and the
 * remembered Surface. Failures in the control calls are logged, and most of them become a listener
 * error followed by a reset through handleError. The expected order is setDataSource,
 * prepareAsync, start once prepared, and release at the end.
 */
package cn.jiguang.junion.player.ylplayer;

import android.media.AudioManager;
import android.view.Surface;

import cn.jiguang.junion.common.util.Logger;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkMediaPlayerWrapper implements Player, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener  {



    static {
        // Loads the ijk native libraries once, when the class is first used, so they are in place
        // before createPlayer constructs any IjkMediaPlayer; a null loader makes the library use
        // its default loader.
        IjkMediaPlayer.loadLibrariesOnce(null);
    }

    private final String logTag = "PLAYER_MP";
    /**
     * Null until the first setDataSource and again after release; every reset swaps in a new
     * instance.
     */
    private IjkMediaPlayer mediaPlayer;
    /**
     * Only one receiver is kept; while it is null, every relayed event is dropped.
     */
    private PlayerListener listener;
    /**
     * Remembered so that a player recreated by reset draws to the same output; release clears it.
     */
    private Surface surface;
    /**
     * Kept outside the player so the setting survives reset and release, and createPlayer
     * re-applies it.
     */
    private boolean looping = false;
    public IjkMediaPlayerWrapper() {

    }
    @Override
    public void setDataSource(String url) {
        setDataSource(url, null);
    }

    @Override
    public void setDataSource(String url, Map<String, String> headers) {
        try {
            // With an existing player, reset discards it and builds a new one, so each source
            // starts on a fresh instance. Failures here are only printed, and the listener hears
            // nothing.
            if (mediaPlayer != null) {
                reset();
            } else {
                createPlayer();
            }
            mediaPlayer.setDataSource(url, headers);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * createPlayer calls this on each new instance before any data source is set, so every player,
     * including those built by reset, gets the same seven listeners and the same options.
     */
    public void applyOptions() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);

        //硬解码
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        //自动旋转
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
        //处理分辨率变化
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
        //禁用OpenSL ES
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        //色彩格式
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        //打开丢帧
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 3);
        // Preparing does not start playback by itself, so start must still be called, typically
        // after onPrepared has reached the listener.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        //跳过不必要的处理，如高频打开环路滤波
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0);
        //自动加载数据，多少kb
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "max-buffer-size", 4096);
        //设置是否开启精准seek
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        //设置允许分析的最大时长
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        // Together with analyzemaxduration and a probesize of 4 * 1024 = 4096 bytes, these limit
        // how much of the stream is read to detect its format before playback.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 4 * 1024); //单位字节
        //关闭数据包缓冲
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        //关闭自动重连
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 0);
        //刷新数据包
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
    }

    @Override
    public void start() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            Logger.e(logTag,"ijk start error:"+e.getMessage());
            // After a start failure the listener gets code 202 and the player is rebuilt, so it
            // needs a data source and a new prepare before it can play.
            handleError(202, 0);
            e.printStackTrace();
        }
    }

    @Override
    public void prepareAsync() {
        try {
            // With no player (before setDataSource or after release), the exception raised here is
            // caught, and handleError reports nothing because it requires a player.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.e(logTag,"ijk prepare error:"+e.getMessage());
            handleError(201, 0);
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLooping() {
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.isLooping();
            } catch (Exception e) {
                Logger.e(logTag,"ijk isLoop error:"+e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Throwable e) {
            // This catches Throwable, so an Error thrown by pause also becomes code 203 and a
            // reset.
            Logger.e(logTag,"ijk pause error:"+e.getMessage());
            handleError(203, 0);
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                Logger.e(logTag,"ijk stop error:"+e.getMessage());
                handleError(205, 0);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            // Completion of the seek arrives later through onSeekComplete.
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            // The player is muted and every listener detached before release, so the dying
            // instance sends no sound or callback to the PlayerListener.
            mediaPlayer.setVolume(0.0f,0.0f);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
            // The Surface is dropped so that a player created later by setDataSource does not
            // reattach it; the looping flag is kept.
            surface = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger.e(logTag,"ijk getCurrent error:"+e.getMessage());
            e.printStackTrace();
        }
        // 0 is returned both when there is no player and when the query throws.
        return 0;
    }

    @Override
    public long getDuration() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            Logger.e(logTag,"ijk getDuration error:"+e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        // Stored first so that a Surface set before any player exists is applied later by
        // createPlayer.
        this.surface = surface;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } catch (Exception e) {
            Logger.e(logTag,"ijk setSurface error:"+e.getMessage());
            handleError(208, 0);
            e.printStackTrace();
        }
    }

    @Override
    public void setVolume(float left, float right) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(left, right);
            }
        } catch (Exception e) {
            Logger.e(logTag,"ijk setVolume error:"+e.getMessage());
            handleError(209, 0);
            e.printStackTrace();
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // Stored first for the same reason: a player created later takes the flag from this field.
        this.looping = looping;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(looping);
            }
        } catch (Exception e) {
            Logger.e(logTag,"ijk setLoop error:"+e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mediaPlayer, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
        // Returning true marks the error as handled, so the ijk player does not follow it with a
        // completion callback.
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mediaPlayer) {
        if (listener != null) {
            // The position is truncated to int and passed as both arguments.
            int position = (int) mediaPlayer.getCurrentPosition();
            listener.onSeekComplete(position, position);
        }

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mediaPlayer, int videoWidth, int videoHeight, int sarNum, int sarDen) {
        if (listener != null) {
            // Each side is scaled by one part of the sample aspect ratio so that the pair has the
            // display aspect ratio. For example, 720x480 with sar 32/27 becomes 23040x12960, which
            // is 16:9. If either part is zero, the coded size passes through unchanged.
            int width = videoWidth*(sarNum!=0&&sarDen!=0?sarNum:1);
            int height = videoHeight*(sarNum!=0&&sarDen!=0?sarDen:1);
            listener.onVideoSizeChanged(width,height );
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
        // An info event whose extra is -1004 goes to the listener as an error instead of info;
        // unlike handleError, no reset follows.
        if (extra == -1004) {
            if (listener != null) {
                listener.onError(what, extra);
            }
        } else {
            if (listener != null) {
                listener.onInfo(what, extra);
            }
        }
        return false;
    }

    @Override
    public void reset() {
        try {
            if (mediaPlayer != null) {
                // The native player is not reset in place: its surface is detached, it is
                // released, and a new one is built, so reset also drops the data source and any
                // prepared state. createPlayer runs even if release threw.
                mediaPlayer.setSurface(null);
                mediaPlayer.release();
            }
        } catch (Exception e) {
            Logger.e(logTag,"ijk reset error:"+e.getMessage());
            e.printStackTrace();
        }
        createPlayer();
    }

    public void createPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        // Re-applies the state kept in the wrapper's fields, so a replacement player is configured
        // like the one it replaced.
        mediaPlayer.setLooping(looping);
        applyOptions();

        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void handleError(int what, int extra) {
        // Reports the code to the listener through onError and then rebuilds the player; with no
        // player, nothing is reported or reset.
        if (mediaPlayer != null) {
            onError(mediaPlayer, what, extra);
            reset();
        }
    }

}
