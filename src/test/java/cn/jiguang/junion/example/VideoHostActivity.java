package cn.jiguang.junion.example;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.junion.ui.category.ChannelFragment;

/**
 * The README's library example: a host activity that shows the video SDK's channel tabs and
 * feeds. The app itself has no such screen (the SDK is offered to a host app), so it lives beside
 * the tests, which run it.
 */
public class VideoHostActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(View.generateViewId());
        setContentView(frame);
        getSupportFragmentManager().beginTransaction().add(frame.getId(), new ChannelFragment()).commit();
    }
}
