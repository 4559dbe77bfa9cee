package com.garbefen.topflowengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garbefen.topflowengine.entity.AppConfig;
import com.garbefen.topflowengine.entity.ErrorMessage;
import com.garbefen.topflowengine.impl.OnInitListener;
import com.garbefen.topflowengine.impl.ad.IBannerListener;
import com.garbefen.topflowengine.impl.ad.IFeedListener;
import com.garbefen.topflowengine.impl.ad.IFullListener;
import com.garbefen.topflowengine.impl.ad.IInterstitialListener;
import com.garbefen.topflowengine.impl.ad.IOpenServerRewardVideoListener;
import com.garbefen.topflowengine.impl.ad.IRewardVideoListener;
import com.garbefen.topflowengine.impl.ad.IServerRewardVideoListener;
import com.garbefen.topflowengine.openapi.TopFlowSDK;
import com.garbefen.topflowengine.openapi.life.LifeBanner;
import com.garbefen.topflowengine.openapi.life.LifeFeed;
import com.garbefen.topflowengine.openapi.life.LifeInterstitial;
import com.talrirex.prineto.R;
import com.talrirex.prineto.ad.BirdsADEngineManager;
import com.talrirex.prineto.sdk.listener.base.OnTaskInterstitialListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The TopFlow engine through TopFlowSDK against the stand-in servers: init and its refusals, the
 * daily-active ping, the reward videos, splash, interstitials (the task one through Birds),
 * banners, feed, the event reports, and the fallback and retry rules.
 */
@RunWith(RobolectricTestRunner.class)
// A plain host: the app's own start-up (MyApp) inits the same engine singleton with its own key.
@Config(application = Application.class)
public class TopFlowTest {

    private static StubServer server;

    private final List<String> events = new ArrayList<>();
    private Application app;
    private AppCompatActivity host;
    private FrameLayout container;

    /** Records every callback of every TopFlow listener as text. */
    private class Events implements OnInitListener, IFullListener, IInterstitialListener, IBannerListener, IFeedListener,
            IRewardVideoListener, IServerRewardVideoListener, IOpenServerRewardVideoListener {
        Object shown;

        @Override
        public void onSuccess() {
            events.add("onSuccess");
        }

        @Override
        public void onFail(ErrorMessage errorMessage) {
            events.add("onFail " + errorMessage.errorCode);
        }

        @Override
        public void onShow() {
            events.add("onShow");
        }

        @Override
        public void onShow(LifeInterstitial lifeInterstitial) {
            shown = lifeInterstitial;
            events.add("onShow");
        }

        @Override
        public void onShow(LifeBanner lifeBanner) {
            shown = lifeBanner;
            events.add("onShow");
        }

        @Override
        public void onShow(LifeFeed lifeFeed) {
            shown = lifeFeed;
            events.add("onShow");
        }

        @Override
        public void onClick() {
            events.add("onClick");
        }

        @Override
        public void onClose() {
            events.add("onClose");
        }

        @Override
        public void onSkip() {
            events.add("onSkip");
        }

        @Override
        public void onTimeout() {
            events.add("onTimeout");
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            events.add("onError " + errorMessage.errorCode);
        }

        @Override
        public void onRewardVerify(boolean isRewardValid, String order) {
            events.add("onRewardVerify " + isRewardValid + " " + order.startsWith("user7-"));
        }

        @Override
        public void serverCall(boolean isRewardValid) {
            events.add("serverCall " + isRewardValid);
        }

        @Override
        public void serverCall(String advertiseCode) {
            events.add("serverCall " + advertiseCode.startsWith("AC"));
        }
    }

    private final Events listener = new Events();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(0, new File("stubs/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("topflow.server", server.url("/topflow/"));
        System.setProperty("birds.server", server.url("/birds/"));
        System.setProperty("qys.adx.server", server.url("/qys/adx/"));
        System.setProperty("qys.jl.server", server.url("/qys/jl/"));
        for (Field field : AppConfig.class.getFields()) {
            if (field.getType() == boolean.class) {
                field.setBoolean(null, false);
            }
        }
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        container = new FrameLayout(host);
        host.setContentView(container);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private String last() {
        return events.isEmpty() ? "" : events.get(events.size() - 1);
    }

    private void init(String appKey) throws InterruptedException {
        int before = events.size();
        TopFlowSDK.getInstance().init(app, appKey, listener);
        await(() -> events.size() > before);
    }

    private void awaitEvent(String event) throws InterruptedException {
        await(() -> events.contains(event));
    }

    /** What the server recorded for an app key: "dau" entries, or "events" as type/event/material. */
    private static List<String> records(String kind, String appKey) throws Exception {
        try (InputStream in = new URL(server.url("/topflow/records?appKey=" + appKey)).openStream()) {
            JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("result").getJSONArray(kind);
            List<String> out = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject record = list.getJSONObject(i);
                out.add(kind.equals("dau") ? record.getString("key")
                        : record.getInt("type") + "/" + record.getInt("event") + "/" + record.getInt("materialId"));
            }
            return out;
        }
    }

    private static void awaitRecord(String kind, String appKey, String record) throws InterruptedException {
        await(() -> {
            try {
                return records(kind, appKey).contains(record);
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** The plain ad of a platform stand-in: its body (the click) and its button (close or skip). */
    private static View part(ViewGroup ad, int index) {
        return ad.getChildAt(index);
    }

    private static ViewGroup dialogAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void initLoadsTheConfigStartsThePlatformsAndPingsOncePerDay() throws Exception {
        int pings = records("dau", "tjp_topflow_test").size();
        init("tjp_topflow_test");
        assertEquals("onSuccess", last());
        assertTrue(TopFlowSDK.getInstance().isInit());
        assertEquals("1.4.4", TopFlowSDK.getInstance().sdkVersion());
        assertEquals(7, TopFlowSDK.getInstance().permission().length);
        assertTrue(AppConfig.csjEnabled && AppConfig.ylhEnabled && !AppConfig.qysEnabled);
        assertTrue(app.getSharedPreferences("TopFlowSp", Context.MODE_PRIVATE).getString("keyResultJson", "").contains("\"code\":2000"));
        await(() -> app.getSharedPreferences("TopFlowSp", Context.MODE_PRIVATE).getLong("keyDauTime", 0) > 0);

        AppConfig.initialized = false;
        init("tjp_topflow_test");
        assertEquals("onSuccess", last());
        Thread.sleep(300);
        assertEquals(pings + 1, records("dau", "tjp_topflow_test").size());

        AppConfig.initialized = false;
        app.getSharedPreferences("TopFlowSp", Context.MODE_PRIVATE).edit()
                .putLong("keyDauTime", System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
        init("tjp_topflow_test");
        await(() -> {
            try {
                return records("dau", "tjp_topflow_test").size() == pings + 2;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void initRefusesUnknownKeysOtherPackagesAndNoServer() throws Exception {
        init("no_such_key");
        assertEquals("no config for the key: the reply has no result", "onFail 1002", last());
        System.setProperty("topflow.server", "http://127.0.0.1:1/topflow/");
        init("tjp_topflow_test");
        assertEquals("onFail 19003", last());
        System.setProperty("topflow.server", server.url("/topflow/"));
        init("tjp_topflow_other");
        assertEquals("onFail 19004", last());
        assertFalse(TopFlowSDK.getInstance().isInit());
        TopFlowSDK.getInstance().init(null, "tjp_topflow_test", listener);
        assertEquals("onFail 19005", last());
    }

    @Test
    public void initStartsFromTheCachedConfigWhenTheServerIsDown() throws Exception {
        init("tjp_topflow_test");
        AppConfig.initialized = false;
        System.setProperty("topflow.server", "http://127.0.0.1:1/topflow/");
        events.clear();
        init("tjp_topflow_test");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onSuccess]", events.toString());
    }

    @Test
    public void anEmptyConfigReplyKeepsTheCachedConfig() throws Exception {
        init("tjp_topflow_test");
        AppConfig.initialized = false;
        // starts from the cache; the refresh behind it gets success with an empty result
        init("tjp_topflow_empty");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        AppConfig.initialized = false;
        System.setProperty("topflow.server", "http://127.0.0.1:1/topflow/");
        events.clear();
        init("tjp_topflow_test");
        assertEquals("[onSuccess]", events.toString());
    }

    @Test
    public void rewardVideoVerifiesTheRewardOnTheClientAndReportsIt() throws Exception {
        init("tjp_topflow_test");
        TopFlowSDK.getInstance().rewardVideo(host, "user7", true, listener);
        assertEquals("onShow", last());
        ViewGroup ad = dialogAd();
        assertEquals("穿山甲激励视频\n947001", ((TextView) part(ad, 0)).getText().toString());
        part(ad, 0).performClick();
        part(ad, 1).performClick();
        assertEquals("[onSuccess, onShow, onClick, onRewardVerify true true, onClose]", events.toString());
        for (String record : new String[]{"3/0/0", "3/1/0", "3/2/0", "3/3/0"}) {
            awaitRecord("events", "tjp_topflow_test", record);
        }
    }

    @Test
    public void serverRewardVideosAskTheServer() throws Exception {
        init("tjp_topflow_test");
        TopFlowSDK.getInstance().serverRewardVideo(host, "user7", false, listener);
        part(dialogAd(), 1).performClick();
        awaitEvent("serverCall true");
        TopFlowSDK.getInstance().openRewardVideo(host, "user7", false, listener);
        part(dialogAd(), 1).performClick();
        await(() -> last().startsWith("serverCall") && events.lastIndexOf("serverCall true") != events.indexOf("serverCall true"));

        System.setProperty("topflow.server", "http://127.0.0.1:1/topflow/");
        TopFlowSDK.getInstance().serverRewardVideo(host, "user7", false, listener);
        part(dialogAd(), 1).performClick();
        awaitEvent("serverCall false");
        TopFlowSDK.getInstance().openRewardVideo(host, "user7", false, listener);
        part(dialogAd(), 1).performClick();
        awaitEvent("onError 19003");
    }

    @Test
    public void fullFallsBackToThePlatformThatHasASplash() throws Exception {
        init("tjp_topflow_test");
        TopFlowSDK.getInstance().full(host, container, listener);
        assertEquals("onShow", last());
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        assertEquals("优量汇开屏\n601001", ((TextView) part(ad, 0)).getText().toString());
        part(ad, 0).performClick();
        assertEquals("onClick", last());
    }

    @Test
    public void interstitialShowsADialogAndCloses() throws Exception {
        init("tjp_topflow_test");
        TopFlowSDK.getInstance().interstitial(host, true, listener);
        assertEquals("onShow", last());
        assertNotNull(listener.shown);
        part(dialogAd(), 1).performClick();
        assertEquals("onClose", last());
        awaitRecord("events", "tjp_topflow_test", "1/0/0");
        awaitRecord("events", "tjp_topflow_test", "1/3/0");
    }

    @Test
    public void interstitialTaskRunsThroughBirds() throws Exception {
        int[] birds = new int[1];
        BirdsADEngineManager.getInstance().init(host, "birds_demo", new com.talrirex.prineto.sdk.listener.OnInitListener() {
            @Override
            public void onInitSuccess() {
                birds[0] = 1;
            }

            @Override
            public void onInitFail(com.prineto.taskcentersdk.open.error.ErrorMessage errorMessage) {
                birds[0] = -1;
            }
        });
        await(() -> birds[0] == 1);
        init("tjp_topflow_test");
        TopFlowSDK.getInstance().interstitialTask(host, new OnTaskInterstitialListener() {
            public int getCount() {
                return 1;
            }

            public void taskDone() {
                events.add("taskDone");
            }

            public void onShow() {
                events.add("onShow");
            }

            public void onClick() {
                events.add("onClick");
            }

            public void onClose() {
                events.add("onClose");
            }

            public void onError(com.prineto.taskcentersdk.open.error.ErrorMessage errorMessage) {
                events.add("onError " + errorMessage.code);
            }
        });
        awaitEvent("onShow");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View image = dialog.findViewById(R.id.mLLLayout);
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("onClick", last());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("taskDone", last());
        for (String record : new String[]{"1/0/9", "1/1/9", "1/2/9"}) {
            awaitRecord("events", "tjp_topflow_test", record);
        }

        // the listener may be null
        TopFlowSDK.getInstance().interstitialTask(host, null);
        await(() -> ShadowDialog.getLatestDialog() != dialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannersShowInTheContainerAndClose() throws Exception {
        init("tjp_topflow_test");
        TopFlowSDK.getInstance().banner(host, container, 30, listener);
        assertEquals("onShow", last());
        assertTrue(listener.shown instanceof LifeBanner);
        part((ViewGroup) container.getChildAt(0), 1).performClick();
        assertEquals("onClose", last());
        assertEquals(0, container.getChildCount());
        TopFlowSDK.getInstance().banner2(host, container, 30, listener);
        assertEquals("onShow", last());
        ((LifeBanner) listener.shown).onDestroy();
        assertEquals(0, container.getChildCount());
        awaitRecord("events", "tjp_topflow_test", "2/0/0");
        awaitRecord("events", "tjp_topflow_test", "2/3/0");
    }

    @Test
    public void feedShowsInTheContainer() throws Exception {
        init("tjp_topflow_test");
        TopFlowSDK.getInstance().feed(host, container, 0, 0, listener);
        assertEquals("onShow", last());
        part((ViewGroup) container.getChildAt(0), 0).performClick();
        assertEquals("onClick", last());
        ((LifeFeed) listener.shown).onDestroy();
        assertEquals(0, container.getChildCount());
        awaitRecord("events", "tjp_topflow_test", "4/0/0");
        awaitRecord("events", "tjp_topflow_test", "4/2/0");
    }

    @Test
    public void feedOfTheQyPlatformComesFromTheQySdk() throws Exception {
        init("tjp_topflow_qy");
        assertTrue(AppConfig.qysEnabled);
        TopFlowSDK.getInstance().feed(host, container, 0, 0, listener);
        awaitEvent("onShow");
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void switchedOffTypesAndSpentRetriesAnswerTheEngineErrors() throws Exception {
        init("tjp_topflow_lite");
        TopFlowSDK.getInstance().full(host, container, listener);
        assertEquals("onError 18006", last());
        TopFlowSDK.getInstance().banner(host, container, 30, listener);
        assertEquals("onError 12345", last());
        AppConfig.initialized = false;
        TopFlowSDK.getInstance().rewardVideo(host, "user7", false, listener);
        assertEquals("onError 18001", last());
    }
}
