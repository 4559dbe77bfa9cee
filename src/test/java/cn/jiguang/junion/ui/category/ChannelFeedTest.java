package cn.jiguang.junion.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.data.entity.Channel;
import cn.jiguang.junion.data.user.JGUser;
import cn.jiguang.junion.jgad.service.AdConfigService;
import cn.jiguang.junion.player.ylplayer.JGPlayerView;
import cn.jiguang.junion.player.ylplayer.PlayerState;
import cn.jiguang.junion.ui.feed.FeedPresenter;
import cn.jiguang.junion.ui.feed.JGFeedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The channel tabs and the feed a host shows: one tab per channel (web channels dropped, the
 * follow tab kept), the first channel's videos with the feed ad at its configured place, the
 * inline player on the first video, and more videos at the end of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelFeedTest {

    @Test
    public void channelTabsShowTheFeedWithAdsAndInlinePlayer() throws Exception {
        JUnionTestSupport.initSdk();
        // The ad config is applied before the feed loads (at a later start it comes from the cache).
        JUnionTestSupport.await(() -> AdConfigService.AdReporter.getPageConfig("feed1") != null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChannelFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        JUnionTestSupport.show(root, 3000);

        List<String> texts = JUnionTestSupport.texts(root);
        assertEquals("推荐", texts.get(0));
        assertEquals("搞笑", texts.get(1));
        assertEquals("关注", texts.get(2));
        assertFalse(texts.contains("活动"));
        // Videos 1 and 2, then the feed ad (first_pos 2), then video 3.
        int v2 = texts.indexOf("老街美食探店");
        int ad = texts.indexOf("周末特惠");
        int v3 = texts.indexOf("新能源汽车试驾");
        assertTrue(texts.indexOf("城市夜景航拍") >= 0 && v2 > 0);
        assertTrue(ad > v2);
        assertTrue(v3 < 0 || v3 > ad);

        // The list end loaded the next page (video 5), and the second ad follows three items
        // after the first (interval 3).
        int v5 = texts.indexOf("秋天的山");
        assertTrue(v5 > v3);
        assertTrue(texts.lastIndexOf("周末特惠") > v5);

        // The first video plays inline.
        List<JGPlayerView> players = JUnionTestSupport.find(root, JGPlayerView.class);
        JUnionTestSupport.await(() -> players.stream().anyMatch(p -> p.getState() == PlayerState.START));
    }

    @Test
    public void theLoginListenerGoesWithTheChannelView() throws Exception {
        JUnionTestSupport.initSdk();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelFragment channels = new ChannelFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channels).commitNow();
        Field field = ChannelFragment.class.getDeclaredField("loginStateChange");
        field.setAccessible(true);
        Object listener = field.get(channels);
        Field listeners = JGUser.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        List<WeakReference<?>> registered = (List<WeakReference<?>>) listeners.get(JGUser.getInstance());
        assertTrue(registered.stream().anyMatch(r -> r.get() == listener));

        // another screen over it, with the channels kept on the back stack: their view goes
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        assertFalse(registered.stream().anyMatch(r -> r.get() == listener));

        // back to the channels: their new view listens again
        host.getSupportFragmentManager().popBackStackImmediate();
        Object again = field.get(channels);
        assertTrue(again != null && registered.stream().anyMatch(r -> r.get() == again));
    }

    @Test
    public void aChannelWithoutVideosEndsItsLoadingView() throws Exception {
        JUnionTestSupport.initSdk();
        Channel channel = new Channel();
        channel.setId("777");
        channel.setName("空频道");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, JGFeedFragment.newInstance(channel)).commitNow();
        View root = host.getWindow().getDecorView();
        JUnionTestSupport.show(root, 3000);

        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertFalse(JUnionTestSupport.texts(root).contains("加载中…"));
    }

    @Test
    public void pausingAndResumingTheFeedLoadsNoPage() throws Exception {
        JUnionTestSupport.initSdk();
        Channel channel = new Channel();
        channel.setId("1");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        JGFeedFragment feed = JGFeedFragment.newInstance(channel);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        FeedPresenter presenter = JUnionTestSupport.presenter(feed);
        // not laid out, so the list end does not ask for more
        JUnionTestSupport.await(() -> !presenter.getItems().isEmpty());
        JUnionTestSupport.settle(300);
        int shown = presenter.getItems().size();
        controller.pause().resume();
        JUnionTestSupport.settle(1000);
        assertEquals(shown, presenter.getItems().size());
    }
}
