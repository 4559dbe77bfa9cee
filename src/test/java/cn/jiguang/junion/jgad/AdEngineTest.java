package cn.jiguang.junion.jgad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import cn.jiguang.junion.JUnionTestSupport;
import cn.jiguang.junion.R;
import cn.jiguang.junion.factory.AdController;
import cn.jiguang.junion.factory.AdFactory;
import cn.jiguang.junion.factory.AdPlatform;
import cn.jiguang.junion.jgad.constant.JGAdConstants.AdName;
import cn.jiguang.junion.jgad.engine.BaseAdEngine;
import cn.jiguang.junion.jgad.engine.IJGAdEngine;
import cn.jiguang.junion.jgad.entity.AdBottom;
import cn.jiguang.junion.jgad.entity.AdIDConfig;
import cn.jiguang.junion.jgad.entity.AdState;
import cn.jiguang.junion.jgad.entity.JGAdEntity;
import cn.jiguang.junion.jgad.service.AdEngineService;
import cn.jiguang.junion.ui.web.WebActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ad slots requested and drawn by their engines from the ad server: splash with its countdown,
 * the box, the floating ad and the banner; shows and clicks reach the tracking addresses, a click
 * opens the landing page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdEngineTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private FragmentActivity host;
    private RelativeLayout page;

    private IJGAdEngine request(AdName name) throws Exception {
        RelativeLayout slot = new RelativeLayout(host);
        page.removeAllViews();
        page.addView(slot, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        IJGAdEngine engine = AdEngineService.instance.createEngine(name);
        events.clear();
        engine.setAdListener(new JGAdSimpleListener() {
            @Override
            public void onSuccess(int alli, boolean self, JGAdEntity entity) {
                events.add("success:" + entity.getPid());
            }

            @Override
            public void onShow(int alli, boolean self, JGAdEntity entity) {
                events.add("show:" + entity.getPid());
            }

            @Override
            public void onClick(int alli, boolean self, JGAdEntity entity) {
                events.add("click:" + entity.getPid());
            }

            @Override
            public void onTimeOver(int alli, boolean self, JGAdEntity entity) {
                events.add("timeover:" + entity.getPid());
            }
        });
        engine.request(slot);
        JUnionTestSupport.await(() -> !events.isEmpty());
        JUnionTestSupport.show(host.getWindow().getDecorView(), 500);
        // a frame after a scroll tells the view tree (the host has no drawing frames here): the
        // slot then checks whether it is seen
        java.lang.reflect.Method scrolled = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        scrolled.setAccessible(true);
        scrolled.invoke(page.getViewTreeObserver());
        JUnionTestSupport.show(host.getWindow().getDecorView(), 300);
        return engine;
    }

    private static String tracked() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(JUnionTestSupport.server().url("/junion/data/report/log")).openConnection();
        try (InputStream in = c.getInputStream()) {
            StringBuilder sb = new StringBuilder();
            for (JsonElement e : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("data")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("event")) {
                    sb.append(o.get("event").getAsString()).append(':').append(o.get("pid").getAsString()).append(' ');
                }
            }
            return sb.toString();
        }
    }

    private static <T extends View> T first(View root, Class<T> type) {
        return JUnionTestSupport.find(root, type).get(0);
    }

    @Test
    public void slotsRequestRenderTrackAndOpenTheLandingPage() throws Exception {
        JUnionTestSupport.initSdk();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new RelativeLayout(host);
        host.setContentView(page);

        // box: image style 8 with title and subtitle; shown, then clicked
        IJGAdEngine box = request(AdName.VERTICAL_BOX);
        assertEquals("success:box-1", events.get(0));
        List<String> texts = JUnionTestSupport.texts(page);
        assertTrue(texts.toString(), texts.contains("宝箱广告"));
        assertTrue(texts.contains("点开有惊喜  广告"));
        assertTrue(events.contains("show:box-1"));
        JUnionTestSupport.await(() -> {
            try {
                return tracked().contains("show:box-1");
            } catch (Exception e) {
                return false;
            }
        });
        page.findViewById(R.id.ad_direct_container).performClick();
        assertTrue(events.contains("click:box-1"));
        Intent landing = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("https://www.example.com/box", landing.getStringExtra("url"));
        JUnionTestSupport.await(() -> {
            try {
                return tracked().contains("click:box-1");
            } catch (Exception e) {
                return false;
            }
        });
        box.onDestroy();

        // floating: sized and placed from the ad's extra data (80 x 60 dp, top right)
        IJGAdEngine cool = request(AdName.VERTICAL_COOL);
        ImageView floating = first(page, ImageView.class);
        ViewGroup frame = (ViewGroup) floating.getParent();
        float density = host.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(80 * density), frame.getLayoutParams().width, 1);
        assertEquals(Math.round(60 * density), frame.getLayoutParams().height, 1);
        assertTrue(((RelativeLayout.LayoutParams) frame.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
        cool.onDestroy();

        // banner
        IJGAdEngine banner = request(AdName.BANNER);
        assertEquals("success:banner-1", events.get(0));
        assertTrue(banner.hasAd());
        banner.onDestroy();

        // splash: skip button with a countdown from 5 that ends the ad
        IJGAdEngine splash = request(AdName.SPLASH);
        texts = JUnionTestSupport.texts(page);
        assertTrue(texts.toString(), texts.contains("跳过"));
        // counting down from 5s
        JUnionTestSupport.settle(1200);
        assertTrue(JUnionTestSupport.texts(page).toString(), JUnionTestSupport.texts(page).stream().anyMatch(t -> t.matches("[1-4]s")));
        JUnionTestSupport.await(() -> events.contains("timeover:splash-1"));
        assertEquals(AdState.DESTROY, splash.getState());
    }

    @Test
    public void anAdFetchedWithoutAViewIsDrawnInTheViewGivenLater() throws Exception {
        JUnionTestSupport.initSdk();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new RelativeLayout(host);
        host.setContentView(page);
        IJGAdEngine box = AdEngineService.instance.createEngine(AdName.VERTICAL_BOX);
        box.request(null);
        JUnionTestSupport.await(() -> box.getState() == AdState.SUCCESS);
        box.request(page);
        JUnionTestSupport.show(host.getWindow().getDecorView(), 300);
        assertTrue(JUnionTestSupport.texts(page).toString(), JUnionTestSupport.texts(page).contains("宝箱广告"));
    }

    @Test
    public void anAnswerForAReplacedIdLetsTheNewIdLoad() throws Exception {
        JUnionTestSupport.initSdk();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new RelativeLayout(host);
        host.setContentView(page);
        BaseAdEngine box = (BaseAdEngine) AdEngineService.instance.createEngine(AdName.VERTICAL_BOX);
        box.setAdListener(new JGAdSimpleListener() {
            @Override
            public void onSuccess(int alli, boolean self, JGAdEntity entity) {
                events.add("success:" + entity.getPid());
            }
        }).request(page);
        // the id changes while the answer for box-1 is on its way; that answer is not taken
        box.setIdConfig(new Gson().fromJson("{\"mtid\":\"banner-1\"}", AdIDConfig.class));
        JUnionTestSupport.await(() -> box.getState() != AdState.REQUEST);
        box.request(page);
        JUnionTestSupport.await(() -> events.contains("success:banner-1"));
        assertEquals(List.of("success:banner-1"), events);
    }

    /**
     * The outside networks are stand-ins that never have an ad: an ad config whose sources are the
     * GDT and Kuaishou ones reaches each GDT adapter (the SDK's "no ad", the next source is tried)
     * and each Kuaishou provider (an empty answer ends the chain); a source without a controller for
     * the slot moves on too.
     */
    @Test
    public void outsideNetworksAnswerWithoutAnAd() throws Exception {
        JUnionTestSupport.initSdk();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new RelativeLayout(host);
        host.setContentView(page);
        List<String> empty = new CopyOnWriteArrayList<>();
        IJGAdEngine[] engines = {AdEngineService.instance.createEngine(AdName.REWARD_VIDEO),
                AdEngineService.instance.createEngine(AdName.FULL_SCREEN),
                AdEngineService.instance.createEngine(AdName.H5_INTERSTITIAL),
                AdEngineService.instance.createEngine(AdName.FEED, "ks"),
                AdEngineService.instance.createEngine(AdName.FEED, "ksv")};
        for (IJGAdEngine engine : engines) {
            engine.setAdListener(new JGAdSimpleListener() {
                @Override
                public void onAdEmpty(int alli, boolean self, JGAdEntity e) {
                    empty.add(String.valueOf(alli));
                }
            }).request(page);
        }
        JUnionTestSupport.await(() -> empty.size() == engines.length);
        assertEquals(List.of("3000", "3001", "3002", "3003", "3004"), empty.stream().sorted().collect(java.util.stream.Collectors.toList()));
        // each GDT source answered the SDK's "no ad" in the engine's response reports, and a source
        // of no known kind for the slot had no controller
        JUnionTestSupport.await(() -> {
            try (InputStream in = new URL(JUnionTestSupport.server().url("/junion/data/report/log")).openStream()) {
                String log = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return java.util.stream.IntStream.of(1001, 1002, 1003, 1004, 1006).allMatch(alli ->
                        log.contains("\"ad_source\":\"" + alli + "\",\"buffer\":1,\"msg\":\"1002code:5004  msg:no ad\""))
                        && log.contains("\"msg\":\"1099no ad controller for h5_interstitial\"");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void anOutsideAdIsHiddenOnPauseShownOnResumeAndReleasedOnDestroy() throws Exception {
        JUnionTestSupport.initSdk();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new RelativeLayout(host);
        host.setContentView(page);
        List<String> calls = new CopyOnWriteArrayList<>();
        AdPlatform network = new AdPlatform() {
            @Override
            protected AdController createController(AdBottom adBottom, AdName adName) {
                return new AdController() {
                    public void init(AdListener l, AdBottom b, JGAdEntity e, AdName n, Context c) {
                        l.onSuccess(b.getAlli(), false, e);
                    }
                    public void show(AdBottom b, ViewGroup g, AdListener l) {
                        calls.add("render");
                    }
                    public void pause(AdBottom b) {
                        calls.add("hide");
                    }
                    public void destroy(AdBottom b) {
                        calls.add("show");
                    }
                    public void load(AdBottom b) {
                        calls.add("release");
                    }
                };
            }
        };
        java.lang.reflect.Field factory = AdFactory.class.getDeclaredField("instance");
        factory.setAccessible(true);
        factory.set(null, new AdFactory() {
            @Override
            public AdPlatform createAd(AdBottom adBottom) {
                return network;
            }
        });
        try {
            // the ad server has no ad of its own for the slot, so the outside network's ad is drawn
            IJGAdEngine engine = AdEngineService.instance.createEngine(AdName.REWARD_VIDEO);
            engine.request(page);
            JUnionTestSupport.await(() -> calls.contains("render"));
            engine.onPause();
            engine.onResume();
            assertEquals(List.of("render", "hide", "show"), calls);
            engine.onDestroy();
            assertEquals(List.of("render", "hide", "show", "release"), calls);
        } finally {
            factory.set(null, null);
        }
    }
}
