/*
 * Opens a video detail page for one MediaInfo and hosts a JGVideoFragment in it. The start
 * overloads pack the media and a comment flag into the intent. onCreate reads them back from saved
 * state or the intent and passes them to the fragment as arguments; when there is no video id, it
 * shows a toast and calls finish. Later intents forward their media to the fragment. Pause, resume
 * and back are passed to the fragment when it is a JGVideoFragment.
 */
package cn.jiguang.junion.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import cn.jiguang.junion.R;
import cn.jiguang.junion.common.util.ToastUtil;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.ui.UIBaseActivity;
import cn.jiguang.junion.viewholder.MediaInfoReceiver;

public class VideoActivity extends UIBaseActivity {
    private Fragment videoFragment;
    private MediaInfo mediaInfo;
    private boolean showComment;

    @Keep
    public static void start(Context context, MediaInfo mediaInfo, boolean showComment) {
        Intent i = new Intent(context, VideoActivity.class);
        i.putExtra("data", mediaInfo);
        i.putExtra("show_comment", showComment);
        // A context that is not an Activity has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    @Keep
    public static void start(Context context, MediaInfo mediaInfo) {
        start(context, mediaInfo, false);
    }

    @Keep
    public static void start(Context context, String videoId) {
        // The MediaInfo built here carries only the video id.
        MediaInfo info = new MediaInfo();
        info.setVideo_id(videoId);
        start(context, info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.BLACK, this);
        // requestWindowFeature must come before setContentView, which is why it sits between
        // super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the page show over the lock screen and dismiss a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.jg_activity_video);

        // Saved state takes priority over the intent, so after recreation the media saved in
        // onSaveInstanceState, including one taken from onNewIntent, is restored.
        getIntentData(savedInstanceState);
        if (mediaInfo == null || TextUtils.isEmpty(mediaInfo.getVideo_id())) {
            ToastUtil.show(this, R.string.jg_video_null);
            finish();
        }

        videoFragment = JGVideoFragment.newInstance();
        Bundle b = new Bundle();
        if (mediaInfo != null) {
            // The fragment receives the same data and show_comment keys that the intent uses.
            b.putSerializable("data", mediaInfo);
            b.putBoolean("show_comment", showComment);
        }
        videoFragment.setArguments(b);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_root, videoFragment).commitAllowingStateLoss();
    }

    private void getIntentData(Bundle bundle) {
        // Intent extras are read only when no saved bundle is given; a missing show_comment reads
        // as false.
        if (bundle == null && getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle != null) {
            mediaInfo = (MediaInfo) bundle.getSerializable("data");
            showComment = bundle.getBoolean("show_comment");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The field and saved state follow the new media when there is one. A null value is
        // ignored by the fragment.
        MediaInfo info = getMediaInfo(intent);
        if (info != null) {
            mediaInfo = info;
        }
        if (videoFragment instanceof MediaInfoReceiver) {
            ((MediaInfoReceiver) videoFragment).onReceiveMedia(info);
        }
    }

    private MediaInfo getMediaInfo(Intent intent) {
        // A null intent or a missing data extra gives null.
        return intent != null ? (MediaInfo) intent.getSerializableExtra("data") : null;
    }

    @Keep
    public void pauseVideo() {
        // The isAdded check keeps pause and resume from reaching a fragment that is not attached.
        if (videoFragment != null && videoFragment.isAdded() && videoFragment instanceof JGVideoFragment) {
            JGVideoFragment fragment = (JGVideoFragment) videoFragment;
            fragment.pausePlayer();
        }
    }

    @Keep
    public void resumeVideo() {
        if (videoFragment != null && videoFragment.isAdded() && videoFragment instanceof JGVideoFragment) {
            JGVideoFragment fragment = (JGVideoFragment) videoFragment;
            fragment.resumePlayer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("data", mediaInfo);
        outState.putBoolean("show_comment", showComment);
    }

    @Override
    public void onBackPressed() {
        // The fragment handles the press first; the activity's default back runs only when the
        // fragment is not a JGVideoFragment or declines the press.
        if (!(videoFragment instanceof JGVideoFragment) ||
                !((JGVideoFragment) videoFragment).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
