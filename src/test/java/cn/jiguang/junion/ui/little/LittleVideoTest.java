package cn.jiguang.junion.ui.little;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.data.entity.MediaInfo;
import cn.jiguang.junion.player.ylplayer.JGPlayerView;
import cn.jiguang.junion.player.ylplayer.PlayerState;
import cn.jiguang.junion.ui.view.GestureGuide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The vertical little-video player with its page sources: the recommended feed from the server,
 * a creator's videos and search results paged in after the video the page starts with.
 */
@RunWith(RobolectricTestRunner.class)
public class LittleVideoTest {

    private JGLittleVideoActivity open(LittlePageConfig config) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JGLittleVideoActivity.start(host, config);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(JGLittleVideoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(JGLittleVideoActivity.class, intent).setup().get();
    }

    private static LittleVideoPresenter2 presenter(JGLittleVideoActivity screen) {
        JGLittleVideoFragment fragment = (JGLittleVideoFragment) screen.getSupportFragmentManager().getFragments().get(0);
        return JUnionTestSupport.presenter(fragment);
    }

    private static List<String> videoIds(LittleVideoPresenter2 presenter) {
        List<String> ids = new ArrayList<>();
        for (Object o : presenter.getMediaList()) {
            if (o instanceof MediaInfo) {
                ids.add(((MediaInfo) o).getVideo_id());
            }
        }
        return ids;
    }

    private static View ancestorIn(RecyclerView list, View v) {
        while (v != null && v.getParent() != list) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    @Test
    public void recommendedFeedPlaysAndSwipesToTheNextVideo() throws Exception {
        JUnionTestSupport.initSdk();
        JGLittleVideoActivity screen = open(LittlePageConfig.DefaultConfig());
        View root = screen.getWindow().getDecorView();
        JUnionTestSupport.layout(root);
        LittleVideoPresenter2 presenter = presenter(screen);
        JUnionTestSupport.await(() -> videoIds(presenter).size() == 7);
        assertEquals("u1", videoIds(presenter).get(0));
        JUnionTestSupport.settle(300);
        JUnionTestSupport.layout(root);
        JUnionTestSupport.await(() -> JUnionTestSupport.find(root, JGPlayerView.class).stream()
                .anyMatch(p -> p.getState() == PlayerState.START));
        assertEquals("u1", presenter.getCurrentMedia().getVideo_id());

        assertTrue(JUnionTestSupport.texts(root).contains("厨房日记 第1集"));
        // a first visit shows the swipe guide over the feed
        assertEquals(1, JUnionTestSupport.find(root, GestureGuide.class).size());

        // a swipe settles on the next page: the page shows its video and the player moves there
        RecyclerView pages = JUnionTestSupport.find(root, RecyclerView.class).get(0);
        pages.scrollToPosition(1);
        JUnionTestSupport.layout(root);
        presenter.onPageSelected(1);
        for (int i = 0; i < 4; i++) {
            JUnionTestSupport.settle(250);
            JUnionTestSupport.layout(root);
        }
        assertEquals("u2", presenter.getCurrentMedia().getVideo_id());
        assertTrue(JUnionTestSupport.texts(root).contains("厨房日记 第2集"));
        JUnionTestSupport.await(() -> JUnionTestSupport.find(root, JGPlayerView.class).stream()
                .anyMatch(p -> p.getState() == PlayerState.START && pages.getChildAdapterPosition(ancestorIn(pages, p)) == 1));
    }

    @Test
    public void creatorPageLoadsTheCreatorsLittleVideos() throws Exception {
        JUnionTestSupport.initSdk();
        MediaInfo first = new MediaInfo();
        first.setVideo_id("u6");
        first.setTitle("雨后的小路");
        List<MediaInfo> start = new ArrayList<>();
        start.add(first);
        LittlePageConfig config = LittlePageConfig.DefaultConfig().setMediaList(start).setNowVideoId("u6")
                .setLittleType(YLLittleType.CP).setCpId("cp2").setAdEnable(false);
        JGLittleVideoActivity screen = open(config);
        JUnionTestSupport.layout(screen.getWindow().getDecorView());
        LittleVideoPresenter2 presenter = presenter(screen);
        // selecting the only video asks the creator source for more (page 1 of cp2, 20 a page)
        JUnionTestSupport.await(() -> videoIds(presenter).size() > 1);
        assertEquals("[u6, u1, u2, u3, u4, u5, u7]", videoIds(presenter).toString());
    }

    @Test
    public void searchPageLoadsMoreResultsForTheKeyword() throws Exception {
        JUnionTestSupport.initSdk();
        MediaInfo first = new MediaInfo();
        first.setVideo_id("u7");
        List<MediaInfo> start = new ArrayList<>();
        start.add(first);
        LittlePageConfig config = LittlePageConfig.DefaultConfig().setMediaList(start).setNowVideoId("u7")
                .setLittleType(YLLittleType.SEARCH).setKeyword("第").setAdEnable(false);
        JGLittleVideoActivity screen = open(config);
        JUnionTestSupport.layout(screen.getWindow().getDecorView());
        LittleVideoPresenter2 presenter = presenter(screen);
        JUnionTestSupport.await(() -> videoIds(presenter).size() > 1);
        assertEquals("[u7, u1, u2, u3, u4]", videoIds(presenter).toString());
        assertFalse(videoIds(presenter).contains("u5"));
    }
}
