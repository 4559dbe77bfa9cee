package cn.jiguang.junion.ui.little;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import cn.jiguang.junion.R;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.ui.UIBaseActivity;

import java.util.List;

/**
 * Full-screen vertical little-video player: hosts a JGLittleVideoFragment for a page config.
 */
public class JGLittleVideoActivity extends UIBaseActivity {

    private JGLittleVideoFragment fragment;

    public static void start(Context context, LittlePageConfig config) {
        Intent intent = new Intent(context, JGLittleVideoActivity.class);
        intent.putExtra("page_config", config);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Plays the given videos, starting with the first.
     */
    public static void start(Context context, List<MediaInfo> mediaList) {
        LittlePageConfig config = LittlePageConfig.DefaultConfig().setMediaList(mediaList);
        if (mediaList != null && !mediaList.isEmpty()) {
            config.setNowVideoId(mediaList.get(0).getVideo_id());
        }
        start(context, config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBarColor(Color.BLACK, this);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.layout_root);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);
        LittlePageConfig config = (LittlePageConfig) getIntent().getSerializableExtra("page_config");
        fragment = JGLittleVideoFragment.newInstance(config != null ? config : LittlePageConfig.DefaultConfig());
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_root, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
