package com.ab.ads.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

import com.ab.ads.utils.AdStorage;

import java.io.File;

/**
 * 视频播放 on a TextureView with Android's MediaPlayer. The player is prepared as soon as a video
 * is set and draws once the view's surface is there; a cached copy of the video (by md5) is
 * played in place of the url.
 */
public class ABTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Uri uri;
    private Surface surface;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int seekWhenPrepared;
    private float volume = 1f;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaController mediaController;

    public ABTextureVideoView(Context context) {
        this(context, null);
    }

    public ABTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideo(String url, String md5, Activity activity) {
        File cached = AdStorage.cachedVideo(activity, md5);
        setVideoURI(cached != null ? Uri.fromFile(cached) : Uri.parse(url));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    private void openVideo() {
        release();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                prepared = true;
                if (seekWhenPrepared > 0) {
                    mediaPlayer.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(mediaPlayer);
                }
                if (startWhenPrepared && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                prepared = false;
                return errorListener != null && errorListener.onError(mediaPlayer, what, extra);
            }
        });
        if (surface != null) {
            mp.setSurface(surface);
        }
        mp.setVolume(volume, volume);
        try {
            mp.setDataSource(getContext(), uri);
            mp.prepareAsync();
        } catch (Exception e) {
            // told on the next main loop turn, once the caller has set its error listener
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    }
                }
            });
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public void start() {
        if (prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void resumePlay() {
        start();
    }

    public void resume() {
        if (player == null && uri != null) {
            openVideo();
        }
        start();
    }

    public void pause() {
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(int msec) {
        if (prepared) {
            player.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        if (player != null) {
            player.stop();
        }
        release();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /**
     * @param soundOn true to play with sound, false to mute
     */
    public void setVolume(boolean soundOn) {
        volume = soundOn ? 1f : 0f;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
