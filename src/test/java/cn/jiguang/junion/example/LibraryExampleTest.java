package cn.jiguang.junion.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import cn.jiguang.junion.JUnionInterface;
import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.config.SdkState;
import cn.jiguang.junion.ui.search.JGSearchActivity;
import cn.jiguang.junion.ui.video.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Runs the README's library example against the stand-in server: init, the host activity with
 * the channel feed, then one call each of VideoActivity.start and JGSearchActivity.start.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExampleTest {

    @Test
    public void readmeExampleRuns() throws Exception {
        JUnionTestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        if (!SdkState.initialized) {
            JUnionInterface.init(app);
        }
        JUnionTestSupport.initSdk();

        VideoHostActivity host = Robolectric.buildActivity(VideoHostActivity.class).setup().get();
        View root = host.getWindow().getDecorView();
        JUnionTestSupport.show(root, 2000);
        List<String> texts = JUnionTestSupport.texts(root);
        assertTrue(texts.toString(), texts.contains("推荐"));
        assertTrue(texts.contains("城市夜景航拍"));

        VideoActivity.start(host, "v1");
        assertEquals(VideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        JGSearchActivity.start(host);
        assertEquals(JGSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
