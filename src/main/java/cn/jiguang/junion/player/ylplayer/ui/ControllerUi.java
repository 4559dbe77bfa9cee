/*
 * Draws a video control overlay (play/pause icon, seek and progress bars, elapsed and total time,
 * title, and panels for buffering, completion and error) and turns taps into calls on the host
 * bound through bindHost. The host drives it the other way through onStateChanged and
 * onProgressUpdate, which update the widgets from a PlayInfo and the player state. The widget
 * fields are set only once attachView has run createView; until then each callback finds a null
 * widget and returns. The controls container hides itself 4000 ms after being shown or used,
 * through a single rescheduled task that a seek-bar drag suspends.
 */
package cn.jiguang.junion.player.ylplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.executor.Dispatcher;
import cn.jiguang.junion.common.util.ScreenUtils;
import cn.jiguang.junion.player.ylplayer.PlayerState;
import cn.jiguang.junion.player.utils.TimeFormat;
import cn.jiguang.junion.reprotlib.body.player.PlayInfo;
import cn.jiguang.junion.scheduler.CoroutineScheduler;
import cn.jiguang.junion.scheduler.ScheduledTask;

import java.util.UUID;

public class ControllerUi extends BasePlayerUi {

    private ImageView playIcon;
    private ProgressBar progressBar;
    private SeekBar seekBar;
    private TextView titleView;
    private View controlsView;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private View bufferView;
    private ImageView backButton;
    private View doneView;
    private View errorView;
    /**
     * Nothing shown sets this, so the back button is hidden outside fullscreen and shown only by
     * onEnterFullscreen.
     */
    private boolean backVisible = false;
    /**
     * True while the user drags the seek bar; onProgressUpdate then leaves the seek bar alone so
     * it does not overwrite the drag.
     */
    private boolean tracking = false;
    private ScheduledTask hideTask;
    private ImageView expandButton;
    /**
     * Left padding of the title in dp, applied only in createView, so setTitleOffset must be
     * called before attachView.
     */
    private int titleOffset = 0;
    /**
     * Last duration written to the total-time label; STOP or RESET sets it to 0 so the next update
     * rewrites the label.
     */
    private long lastDuration;

    @Override
    protected View createView(ViewGroup container) {
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.jg_feed_player_ui, null);
        playIcon = view.findViewById(R.id.play_icon);
        progressBar = view.findViewById(R.id.video_progress);
        seekBar = view.findViewById(R.id.progress_bar);
        titleView = view.findViewById(R.id.video_title);
        titleView.setPadding(ScreenUtils.dpToPx(titleView.getContext(), titleOffset), 0, 0, 0);
        controlsView = view.findViewById(R.id.ui_container);
        currentTimeView = (TextView) view.findViewById(R.id.play_time);
        totalTimeView = (TextView) view.findViewById(R.id.total_time);
        backButton = (ImageView) view.findViewById(R.id.ic_back);
        backButton.setVisibility(backVisible ? View.VISIBLE : View.GONE);
        View rePlay = view.findViewById(R.id.play_done_re_layout);
        bufferView = view.findViewById(R.id.buffer_container);
        doneView = view.findViewById(R.id.container_done);
        errorView = view.findViewById(R.id.container_error);
        expandButton = view.findViewById(R.id.btn_expand);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleControls();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for the programmatic updates from onProgressUpdate, so the
                // elapsed label follows both playback and drags.
                currentTimeView.setText(TimeFormat.format(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing and cancelling the hide timer keep the video still and the controls
                // visible during the drag.
                tracking = true;
                if (hostRef != null && hostRef.get() != null && hostRef.get().getPlayer() != null) {
                    hostRef.get().getPlayer().pause();
                }

                //停止隐藏任务
                if (hideTask != null) {
                    hideTask.cancel();
                    hideTask = null;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (hostRef != null && hostRef.get() != null && hostRef.get().getPlayer() != null) {
                    // The seek target is the bar's progress, which is in the same unit as
                    // playInfo.pos because max and progress come from PlayInfo.
                    hostRef.get().getPlayer().seekTo(seekBar.getProgress());
                }
                tracking = false;
                //恢复隐藏任务
                scheduleHide();
            }
        });

        progressBar.setVisibility(View.GONE);

        //播放完毕重新播放
        rePlay.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (hostRef != null && hostRef.get() != null && hostRef.get().getPlayer() != null) {
                   // A fresh playId and new timestamps are written into the play data before
                   // start, so the replay counts as a new play.
                   hostRef.get().getPlayer().getPlayData().playId = UUID.randomUUID().toString();
                   hostRef.get().getPlayer().getPlayData().startTime = SystemClock.uptimeMillis();
                   hostRef.get().getPlayer().getPlayData().requestTime = SystemClock.uptimeMillis();
                   hostRef.get().getPlayer().start();
               }
           }
       });

        view.findViewById(R.id.player_err_retry_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hostRef != null && hostRef.get() != null) {
                    hostRef.get().retry();
                    errorView.setVisibility(View.GONE);
                }
            }
        });

        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hostRef != null && hostRef.get() != null && hostRef.get().getPlayer() != null) {
                  // Only PAUSE counts as paused, so a tap in any other state pauses. The icon
                  // changes at once instead of waiting for onStateChanged.
                  if (hostRef.get().getPlayer().getState() == PlayerState.PAUSE) {
                      hostRef.get().resume();
                      playIcon.setImageResource(R.drawable.jg_mp_ic_center_pause);
                  } else {
                      hostRef.get().pause();
                      playIcon.setImageResource(R.drawable.jg_mp_ic_center_play);
                  }
                  scheduleHide();
                }
            }
        });
        //全屏，不在ui的自行处理
        expandButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (hostRef != null && hostRef.get() != null && hostRef.get().getPlayer() != null) {
                   // onEnterFullscreen and onExitFullscreen write this tag; with no tag yet, the
                   // UI counts as not fullscreen and a tap enters fullscreen.
                   if (expandButton.getTag(R.id.jg_full_state) != null && (Boolean) expandButton.getTag(R.id.jg_full_state)) {
                       hostRef.get().exitFullscreen();
                   } else {
                       hostRef.get().enterFullscreen();
                   }
               }
           }
       });
        //退出，不在ui的自行处理
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the host reports it did not leave fullscreen, the tap acts as a system back
                // press, but only when the view's Context is an Activity.
                if (!hostRef.get().exitFullscreen()) {
                    Context context = backButton.getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            }
        });

        return view;
    }

    public ControllerUi setTitleOffset(int offset) {
        this.titleOffset = offset;
        return this;
    }

    private void scheduleHide() {
        // Cancelling the pending task first keeps at most one hide timer. For example, controls
        // shown at 0 s and tapped at 3 s hide at 7 s, not at 4 s.
        ScheduledTask task = hideTask;
        if (task != null) {
            task.cancel();
            hideTask = null;
        }
        // Posted to Dispatcher.MAIN because the task changes a View.
        hideTask = CoroutineScheduler.scheduler.schedule(Dispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                controlsView.setVisibility(View.GONE);
            }
        }, 4000);
    }

    @Override
    public int getControllerId() {
        return R.id.pgc_controller;
    }

    @Override
    public void onStateChanged(PlayInfo playInfo, PlayerState oldState, PlayerState newState) {
        super.onStateChanged(playInfo, oldState, newState);
        // A null icon means createView has not run, so there are no widgets to update; super has
        // already updated the child.
        if (playIcon == null) {
            return;
        }
        if (newState == PlayerState.PAUSE) {
            playIcon.setImageResource(R.drawable.jg_mp_ic_center_play);
        } else {
            playIcon.setImageResource(R.drawable.jg_mp_ic_center_pause);
        }
        // Clearing lastDuration together with the labels makes the next progress update write the
        // total again.
        if (newState == PlayerState.STOP || newState == PlayerState.RESET) {
            currentTimeView.setText("00:00");
            totalTimeView.setText("00:00");
            lastDuration = 0;
            progressBar.setVisibility(View.GONE);
        }

        // The buffering panel shows only while PREPARING, and every other state hides it. The
        // progress bar appears here and is hidden again on STOP or RESET.
        if (newState == PlayerState.PREPARING) {
            progressBar.setVisibility(View.VISIBLE);
            showBuffering();
        } else {
            hideBuffering();
        }

        if (newState == PlayerState.COMPLETE) {
            doneView.setVisibility(View.VISIBLE);
        } else {
            doneView.setVisibility(View.GONE);
        }

        if (newState == PlayerState.ERROR) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }

        // Cancels the pending hide but leaves the field set.
        if (newState == PlayerState.RELEASE) {
            if (hideTask != null) {
                hideTask.cancel();
            }
        }
    }

    @Override
    public void onProgressUpdate(PlayInfo playInfo) {
        super.onProgressUpdate(playInfo);
        if (progressBar != null) {
            // The progress bar always follows playback; the seek bar follows it only when no drag
            // is in progress. Duration and position are cast to int.
            progressBar.setMax((int) playInfo.duration);
            progressBar.setProgress((int) playInfo.pos);

            if (!tracking) {
                seekBar.setMax((int) playInfo.duration);
                seekBar.setProgress((int) playInfo.pos);
            }
            titleView.setText(playInfo.title);
        }

        // The total is formatted only when the duration changes: a run of updates with the same
        // duration writes the label once.
        if (totalTimeView != null && lastDuration != playInfo.duration) {
            lastDuration = playInfo.duration;
            totalTimeView.setText(TimeFormat.format((int) playInfo.duration));
        }
    }

    @Override
    public void toggleControls() {
        // A null doneView means there is no view yet. Taps are also ignored while the completion
        // or error panel is up.
        if (doneView == null || (doneView.getVisibility() == View.VISIBLE || errorView.getVisibility() == View.VISIBLE)) {
            return;
        }
        if (controlsView.getVisibility() == View.GONE) {
            controlsView.setVisibility(View.VISIBLE);
            scheduleHide();
        } else {
            controlsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showControls() {
        // Unlike toggleControls, showControls and hideControls show or hide the whole root view,
        // not just the controls container.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideControls() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBuffering() {
        if (bufferView != null) {
            bufferView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBuffering() {
        if (bufferView != null) {
            bufferView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnterFullscreen() {
        super.onEnterFullscreen();
        if (expandButton == null) {
            return;
        }
        // The expand button's click handler reads this tag to choose between entering and leaving
        // fullscreen.
        expandButton.setTag(R.id.jg_full_state, true);
        expandButton.setImageResource(R.drawable.jg_mp_ic_shrink);
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExitFullscreen() {
        super.onExitFullscreen();
        if(expandButton == null) {
            return;
        }
        expandButton.setTag(R.id.jg_full_state, false);
        expandButton.setImageResource(R.drawable.jg_mp_ic_expand);
        // The back button stays visible only when backVisible is true.
        if (!backVisible) {
            backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void reset() {
        super.reset();
        // This also forwards onExitFullscreen to the child, which receives reset from super as
        // well.
        onExitFullscreen();
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (controlsView != null) {
            controlsView.setVisibility(View.GONE);
        }
    }
}
