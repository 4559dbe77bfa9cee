package cn.jiguang.junion.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.player.ylplayer.JGPlayerView;
import cn.jiguang.junion.player.ylplayer.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The video detail screen opened by id: details, creator and related videos from the server, and
 * the video playing.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    @Test
    public void detailShowsVideoCreatorAndRelatedAndPlays() throws Exception {
        JUnionTestSupport.initSdk();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoActivity.start(host, "v1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        VideoActivity screen = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        JUnionTestSupport.show(root, 3000);
        List<String> texts = JUnionTestSupport.texts(root);
        assertTrue(texts.contains("城市夜景航拍"));
        assertTrue(texts.contains("小明影视"));
        assertTrue(texts.contains("老街美食探店"));
        assertTrue(texts.contains("秋天的山"));
        List<JGPlayerView> players = JUnionTestSupport.find(root, JGPlayerView.class);
        JUnionTestSupport.await(() -> players.stream().anyMatch(p -> p.getState() == PlayerState.START));
    }
}
