package cn.jiguang.junion.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.net.ResponseCallback;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.data.entity.PlayUrlList;
import cn.jiguang.junion.host.AdViewCallback;
import cn.jiguang.junion.player.ylplayer.JGPlayerView;
import cn.jiguang.junion.player.ylplayer.PlayerCallback;
import cn.jiguang.junion.player.ylplayer.PlayerState;
import cn.jiguang.junion.player.ylplayer.PlayerStateListener;
import cn.jiguang.junion.player.ylplayer.PlayerStyle;
import cn.jiguang.junion.player.ylplayer.ui.PlayerUi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One player a screen moves between its rows: play puts it over a row's cover and plays that
 * video (its address fetched through InfoLoader), and the same video is paused, resumed or stopped
 * through it. It hosts the controller UI (play, seek, replay, retry, fullscreen).
 */
public class PlayerController implements AdViewCallback {

    private static boolean preloadDisabled = false;

    private final ViewGroup container;
    private final String page;
    private final JGPlayerView playerView;
    private PlayerUi controllerUi;
    private boolean autoPlay = true;
    private MediaInfo currentMedia;
    private ViewGroup playParent;
    private ViewGroup normalParent;
    private boolean fullscreen = false;
    private Runnable onVideoEnd;

    private PlayerController(ViewGroup container, int style, String page) {
        this.container = container;
        this.page = page;
        playerView = new JGPlayerView(container.getContext());
        playerView.setStyle(style == 1 ? PlayerStyle.STYLE_PGC : PlayerStyle.STYLE_LITTLE);
        playerView.setOnPlayerStateChanged(new PlayerStateListener() {
            @Override
            public void onPlayerStateChanged(JGPlayerView player, PlayerState oldState, PlayerState newState) {
                if (newState == PlayerState.COMPLETE && onVideoEnd != null) {
                    onVideoEnd.run();
                }
            }
        });
        playerView.setPlayerCallback(new PlayerCallback());
    }

    /**
     * style 1 keeps a 16:9 box (feed and detail), any other value fills the row (little videos).
     */
    public static PlayerController create(ViewGroup container, int style, String page) {
        return new PlayerController(container, style, page);
    }

    public static boolean isPreloadDisabled() {
        return preloadDisabled;
    }

    public static void setPreloadDisabled(boolean disabled) {
        preloadDisabled = disabled;
    }

    /**
     * Whether a paused video resumes by itself when its page is shown again (resume(MediaInfo));
     * off, it waits for the user or the page to play it.
     */
    public PlayerController setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public PlayerController setLooping(boolean looping) {
        playerView.setLooping(looping);
        return this;
    }

    public PlayerController setControllerUi(PlayerUi ui) {
        this.controllerUi = ui;
        ui.bindHost(this);
        View view = ui.attachView(playerView);
        if (view != null && view.getParent() == null) {
            playerView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        playerView.setPlayerUI(ui);
        return this;
    }

    /**
     * Called when a video plays to its end (not when it loops).
     */
    public PlayerController setOnVideoEnd(Runnable onVideoEnd) {
        this.onVideoEnd = onVideoEnd;
        return this;
    }

    public MediaInfo getCurrentMedia() {
        return currentMedia;
    }

    /**
     * Plays media in parent, over the view coverId names (the cover keeps its place below).
     */
    public void play(final MediaInfo media, ViewGroup parent, int coverId) {
        if (media == null || parent == null) {
            return;
        }
        if (fullscreen) {
            exitFullscreen();
        }
        if (playerView.getParent() != parent) {
            detach();
            parent.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        playParent = parent;
        playerView.bringToFront();
        if (currentMedia == media && playerView.getState() != PlayerState.RESET
                && playerView.getState() != PlayerState.STOP && playerView.getState() != PlayerState.ERROR
                && playerView.getState() != PlayerState.COMPLETE) {
            resume();
            return;
        }
        currentMedia = media;
        playerView.reset();
        if (controllerUi != null) {
            controllerUi.reset();
        }
        playerView.getPlayData().videoId = media.getVideo_id();
        playerView.getPlayData().title = media.getTitle();
        InfoLoader.getInstance().get(media, new InfoLoader.Callback() {
            @Override
            public void onUrl(String url) {
                if (currentMedia != media) {
                    return;
                }
                playerView.getPlayData().videoId = media.getVideo_id();
                playerView.getPlayData().title = media.getTitle();
                playerView.setDataSource(url);
                playerView.prepareAndStart();
            }
        });
    }

    /**
     * Fetches the play address of a video ahead of time.
     */
    public void preload(MediaInfo media) {
        InfoLoader.getInstance().load(media);
    }

    public boolean isPlaying(MediaInfo media) {
        if (media == null || media != currentMedia) {
            return false;
        }
        PlayerState state = playerView.getState();
        return state == PlayerState.START || state == PlayerState.RESUME
                || state == PlayerState.PREPARING || state == PlayerState.PREPARED;
    }

    /**
     * A tap on the row that holds the player: pauses or resumes it. False for another row.
     */
    public boolean handleClick(MediaInfo media) {
        if (media == null || media != currentMedia || playerView.getParent() == null) {
            return false;
        }
        if (playerView.getState() == PlayerState.PAUSE) {
            resume();
        } else {
            pause();
        }
        return true;
    }

    public boolean resume(MediaInfo media) {
        if (media == null || media != currentMedia || playerView.getParent() == null) {
            return false;
        }
        PlayerState state = playerView.getState();
        if (state == PlayerState.PAUSE || state == PlayerState.PREPARED) {
            if (!autoPlay) {
                return false;
            }
            playerView.start();
            return true;
        }
        return state == PlayerState.START || state == PlayerState.RESUME || state == PlayerState.PREPARING;
    }

    public void pause(MediaInfo media) {
        if (media != null && media == currentMedia) {
            pause();
        }
    }

    @Override
    public void pause() {
        playerView.pause();
        playerView.notifyPaused();
    }

    @Override
    public void resume() {
        PlayerState state = playerView.getState();
        if (state == PlayerState.PAUSE || state == PlayerState.PREPARED) {
            playerView.start();
        }
    }

    /**
     * Stops the video and takes the player out of its row.
     */
    public void stop() {
        if (fullscreen) {
            exitFullscreen();
        }
        playerView.stop();
        detach();
        currentMedia = null;
    }

    public void release() {
        stop();
        playerView.release();
    }

    public boolean onBackPressed() {
        return exitFullscreen();
    }

    private void detach() {
        if (playerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
    }

    @Override
    public JGPlayerView getPlayer() {
        return playerView;
    }

    @Override
    public void retry() {
        MediaInfo media = currentMedia;
        ViewGroup parent = playParent;
        currentMedia = null;
        if (media != null && parent != null) {
            play(media, parent, 0);
        }
    }

    @Override
    public boolean exitFullscreen() {
        if (!fullscreen) {
            return false;
        }
        fullscreen = false;
        detach();
        if (normalParent != null) {
            normalParent.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (controllerUi != null) {
            controllerUi.onExitFullscreen();
        }
        return true;
    }

    @Override
    public void enterFullscreen() {
        Activity activity = activity(container.getContext());
        if (fullscreen || activity == null || !(playerView.getParent() instanceof ViewGroup)) {
            return;
        }
        normalParent = (ViewGroup) playerView.getParent();
        detach();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreen = true;
        if (controllerUi != null) {
            controllerUi.onEnterFullscreen();
        }
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Fetches and keeps the play addresses of videos (the first address of each).
     */
    public static class InfoLoader {

        private static final InfoLoader instance = new InfoLoader();
        private final Map<String, String> urls = new ConcurrentHashMap<>();

        public interface Callback {
            void onUrl(String url);
        }

        public static InfoLoader getInstance() {
            return instance;
        }

        public void load(MediaInfo media) {
            get(media, null);
        }

        public void get(final MediaInfo media, final Callback callback) {
            if (media == null || TextUtils.isEmpty(media.getVideo_id())) {
                return;
            }
            String url = urls.get(media.getVideo_id());
            if (url != null) {
                if (callback != null) {
                    callback.onUrl(url);
                }
                return;
            }
            VideoApi.getPlayUrl(media.getVideo_id(), new ResponseCallback<PlayUrlList>() {
                @Override
                public void onSuccess(PlayUrlList data) {
                    if (data.getUrls() == null || data.getUrls().isEmpty()) {
                        return;
                    }
                    urls.put(media.getVideo_id(), data.getUrls().get(0));
                    if (callback != null) {
                        callback.onUrl(data.getUrls().get(0));
                    }
                }
            });
        }
    }
}
