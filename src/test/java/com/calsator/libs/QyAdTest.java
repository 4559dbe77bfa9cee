package com.calsator.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.bean.QYAdConfig;
import com.calsator.libs.bean.VideoBean;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.config2.AdRequestChecker;
import com.calsator.libs.config2.AdSdkConfig;
import com.calsator.libs.config2.ConfigManager;
import com.calsator.libs.config2.InitConfig;
import com.calsator.libs.config2.InitItemInfo;
import com.calsator.libs.event.AdvertTypeInfo;
import com.calsator.libs.net.SdkInitializer;
import com.calsator.libs.open.QYBannerAd;
import com.calsator.libs.open.QYBannerListener;
import com.calsator.libs.open.QYInterstitialAd;
import com.calsator.libs.open.QYInterstitialListener;
import com.calsator.libs.open.QYNativeAd;
import com.calsator.libs.open.QYNativeListener;
import com.calsator.libs.open.QYRewardVideoAd;
import com.calsator.libs.open.QYRewardVideoListener;
import com.calsator.libs.open.QYSplashAd;
import com.calsator.libs.open.QYSplashListener;
import com.calsator.libs.report.AdReporter;
import com.calsator.libs.report.VideoReporter;
import com.calsator.libs.service.ApplyService;
import com.calsator.libs.service.BannerService;
import com.calsator.libs.ui.activity.DialogAdvertActivity;
import com.calsator.libs.ui.activity.VideoActivity;
import com.calsator.libs.ui.activity.WebAdActivity;
import com.calsator.libs.ui.dialog.DialogActivity;
import com.calsator.libs.utils.AdRestrain;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The QY ad SDK against the stand-in ad server: init, each ad type from load to close, the landing
 * page, the click service, the tracking beacons, and the rules the loads rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class QyAdTest {

    private static StubServer server;

    private final List<String> events = new ArrayList<>();
    private Application app;
    private Activity host;
    private FrameLayout container;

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
        System.setProperty("qys.adx.server", server.url("/qys/adx/"));
        System.setProperty("qys.jl.server", server.url("/qys/jl/"));
        AdSdkConfig.initialized = false;
        AdSdkConfig.enabled9001 = true;
        AdSdkConfig.handled9001 = false;
        ConfigManager.getInstance().setConfig(null);
        // A config fetch that a test left running answers on that test's main looper, which is
        // dropped, so its flag would stop every later fetch.
        java.lang.reflect.Field loading = SdkInitializer.class.getDeclaredField("loading");
        loading.setAccessible(true);
        loading.setBoolean(SdkInitializer.getInstance(), false);
        app = RuntimeEnvironment.getApplication();
        clearFileProviderRoots();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(host);
        host.setContentView(container, new ViewGroup.LayoutParams(720, 1280));
    }

    /**
     * FileProvider keeps the roots it read in a static cache, and each test has other folders.
     */
    private static void clearFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void awaitEvent(String event) throws InterruptedException {
        for (int i = 0; i < 2000 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no " + event + " in " + events, events.contains(event));
    }

    private void init(String appId) throws InterruptedException {
        QYSdk.init(app, new QYAdConfig.Builder().appId(appId).timeout(3000).build());
        await(() -> AdSdkConfig.initialized || ConfigManager.getInstance().getConfig() == null && !events.isEmpty());
    }

    private static List<String> beacons(String host) throws Exception {
        try (InputStream in = new URL(server.url("/qys/" + host + "/beacons")).openStream()) {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        }
    }

    private static void awaitBeacon(String host, String beacon) throws Exception {
        await(() -> {
            try {
                return beacons(host).stream().anyMatch(b -> b.startsWith(beacon));
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static long count(String host, String beacon) throws Exception {
        return beacons(host).stream().filter(b -> b.startsWith(beacon)).count();
    }

    private void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Runs the click service the SDK started, as the system would.
     */
    private <T extends Service> T runService(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    private Intent nextActivity() throws InterruptedException {
        Intent intent = shadowOf(app).getNextStartedActivity();
        for (int i = 0; i < 2000 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no activity started", intent);
        return intent;
    }

    private final QYBannerListener bannerListener = new QYBannerListener() {
        public void onAdReady() { events.add("ready"); }
        public void onRenderSuccess(View view) { events.add("render"); }
        public void onRenderFail(int code, String msg) { events.add("renderFail " + code); }
        public void onAdSuccess() { events.add("shown"); }
        public void onAdError(int code, String msg) { events.add("error " + code); }
        public void onAdClose() { events.add("close"); }
        public void onAdClick() { events.add("click"); }
    };

    @Test
    public void initFetchesTheConfigOfTheAppAndTracksActivities() throws Exception {
        init("qy_app_1");
        InitConfig config = ConfigManager.getInstance().getConfig();
        assertEquals("com.diankuangjs.tjp", config.getPackageName());
        assertEquals(5, config.getChecks().size());
        assertEquals(Arrays.asList("ylh_banner", "banner_1", "splash_1", "inter_1", "native_1", "reward_1"),
                config.getItems().stream().map(i -> i.itemId).collect(java.util.stream.Collectors.toList()));
        assertEquals(2, config.getItems().get(3).freqConfig.showQty);

        while (QYSdk.getTopActivity() != null) {
            QYSdk.popActivity(QYSdk.getTopActivity());
        }
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(controller.get(), QYSdk.getTopActivity());
        AdSdkConfig.sessionFlagAlpha = true;
        controller.destroy();
        assertFalse(AdSdkConfig.sessionFlagAlpha);
    }

    @Test
    public void initWithoutAConfigOnTheServerLeavesTheSdkUninitialized() throws Exception {
        QYSdk.init(app, new QYAdConfig.Builder().appId("no_such_app").build());
        new QYBannerAd(host, "banner_1", bannerListener).loadAd(container);
        awaitEvent("error 2001");
        assertFalse(AdSdkConfig.initialized);
    }

    @Test
    public void bannerFallsBackFromTheEmptyChannelRendersAndHandlesClickAndClose() throws Exception {
        init("qy_app_1");
        QYBannerAd ad = new QYBannerAd(host, "banner_1", bannerListener);
        ad.loadAd(container);
        awaitEvent("ready");
        assertFalse(events.toString(), events.stream().anyMatch(e -> e.startsWith("error")));
        awaitBeacon("adx", "api/spread/v2/report?dsp=ylh_sdk&ssp=ylh%21banner_1&type=14&status=2");
        awaitBeacon("adx", "api/spread/track?ev=loaded&pos=banner_1");

        ad.showAd();
        awaitEvent("shown");
        assertEquals(Arrays.asList("ready", "render", "shown"), events);
        assertEquals(1, container.getChildCount());
        awaitBeacon("adx", "api/spread/track?ev=imp&pos=banner_1");

        View image = container.findViewById(R.id.iv_banner);
        image.performClick();
        assertEquals("click", events.get(events.size() - 1));
        awaitBeacon("adx", "api/spread/track?ev=clk&pos=banner_1&x=0&y=0");
        Service service = runService(BannerService.class);
        Intent page = shadowOf(service).getNextStartedActivity();
        assertEquals(WebAdActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://adx.sdkhost.example/api/spread/page/sale.html", page.getStringExtra("webUrl"));

        image.performClick();
        Thread.sleep(200);
        assertEquals(1, count("adx", "api/spread/track?ev=clk&pos=banner_1"));

        container.findViewById(R.id.iv_close).performClick();
        assertEquals("close", events.get(events.size() - 1));
        assertEquals(0, container.getChildCount());
        awaitBeacon("adx", "api/spread/track?ev=close&pos=banner_1");
    }

    @Test
    public void requestsAreRefusedForAnotherPackageOrAnUnknownPlacement() throws Exception {
        init("qy_app_1");
        new QYBannerAd(host, "banner_unknown", bannerListener).loadAd(container);
        assertEquals(Arrays.asList("error 200102"), events);

        events.clear();
        AdSdkConfig.initialized = false;
        init("qy_app_other");
        new QYBannerAd(host, "banner_1", bannerListener).loadAd(container);
        assertEquals(Arrays.asList("error 200101"), events);
    }

    @Test
    public void anAttemptThatDoesNotAnswerInTimeEndsWithATimeout() throws Exception {
        init("qy_app_1");
        // An ad server that takes each request and never answers: the GDT channel has no ad, the
        // SDK's own channel then waits until the timeout.
        List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
        List<java.net.Socket> open = new java.util.concurrent.CopyOnWriteArrayList<>();
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) {
                        java.net.Socket socket = silent.accept();
                        open.add(socket);
                        requests.add(new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream())).readLine());
                    }
                } catch (Exception closed) {
                }
            }).start();
            System.setProperty("qys.adx.server", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            new QYBannerAd(host, "banner_1", bannerListener).loadAd(container);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            assertEquals(Arrays.asList("error 200104"), events);
            await(() -> requests.stream().anyMatch(r -> r.contains("report?dsp=qy&ssp=banner_1&type=50 ")));
        } finally {
            for (java.net.Socket socket : open) socket.close();
        }
    }

    @Test
    public void aFatalChannelErrorSwitchesTheChannelOffForTheSession() throws Exception {
        init("qy_app_1");
        AdRestrain.handleAdEvent(5004, 9001);
        assertTrue(AdSdkConfig.enabled9001);
        AdRestrain.handleAdEvent(2003, 9001);
        assertFalse(AdSdkConfig.isChannelEnabled("ylh_sdk"));
        long ylhRequests = count("adx", "api/spread/v2/report?dsp=ylh_sdk");
        new QYBannerAd(host, "banner_1", bannerListener).loadAd(container);
        awaitEvent("ready");
        assertEquals(ylhRequests, count("adx", "api/spread/v2/report?dsp=ylh_sdk"));
    }

    @Test
    public void theWeightedDrawKeepsToTheTopPriorityAndFollowsTheWeights() {
        InitConfig config = InitConfig.parseJson("{\"packageName\":\"p\",\"configs\":[{\"channelName\":\"qys_sdk\",\"info\":["
                + "{\"id\":\"late\",\"weight\":100,\"priority\":2},{\"id\":\"heavy\",\"weight\":3,\"priority\":1},"
                + "{\"id\":\"light\",\"weight\":1.9,\"priority\":1},{\"id\":\"none\",\"weight\":0.5,\"priority\":1}]}]}");
        ConfigManager.getInstance().setConfig(config);
        assertEquals(3, config.getItems().size());
        int heavy = 0;
        for (int i = 0; i < 400; i++) {
            InitItemInfo item = AdRequestChecker.selectWeightedItem(config.getItems());
            assertFalse("late".equals(item.itemId));
            if ("heavy".equals(item.itemId)) heavy++;
        }
        assertTrue("heavy drawn " + heavy, heavy > 250 && heavy < 350);
    }

    @Test
    public void aSingleCheckStillGivesItsItemsTheirLimits() {
        InitConfig config = InitConfig.parseJson("{\"packageName\":\"p\",\"checks\":[{\"id\":\"inter_1\","
                + "\"sdkFreqConfig\":{\"reqSpace\":0,\"showQty\":2,\"status\":1}}],"
                + "\"configs\":[{\"channelName\":\"qys_sdk\",\"info\":[{\"id\":\"inter_1\",\"type\":2,\"weight\":1}]}]}");
        assertEquals(2, config.getItems().get(0).freqConfig.showQty);
    }

    private final QYSplashListener splashListener = new QYSplashListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdClick() { events.add("click"); }
        public void onAdDismissed() { events.add("dismissed"); }
        public void onAdError(int code, String msg) { events.add("error " + code); }
    };

    @Test
    public void splashShowsCountsDownAndItsClickResolvesAndDownloadsTheApp() throws Exception {
        init("qy_app_1");
        new QYSplashAd(host, container, "splash_1", splashListener);
        awaitEvent("ready");
        android.widget.TextView skip = container.findViewById(R.id.tv_time);
        assertEquals("跳过 3", skip.getText().toString());
        awaitBeacon("adx", "api/spread/track?ev=imp&pos=splash_1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 2", skip.getText().toString());

        wifi(true);
        container.findViewById(R.id.iv_flash).performClick();
        assertEquals(Arrays.asList("ready", "click"), events);
        runService(ApplyService.class);
        Intent install = nextActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        awaitBeacon("adx", "api/spread/click?pkg=com.example.game&clickid=clk");
        String clickId = beacons("adx").stream().filter(b -> b.startsWith("api/spread/click?")).reduce((a, b) -> b).get().replaceAll(".*clickid=", "");
        awaitBeacon("adx", "api/spread/track?ev=downstart&click=" + clickId + "&action=5");
        awaitBeacon("adx", "api/spread/track?ev=downok&click=" + clickId + "&action=7");

        container.getChildAt(0).dispatchWindowVisibilityChanged(View.GONE);
        assertEquals(Arrays.asList("ready", "click", "dismissed"), events);
    }

    @Test
    public void splashClosesWhenItsCountdownEnds() throws Exception {
        init("qy_app_1");
        new QYSplashAd(host, container, "splash_1", splashListener);
        awaitEvent("ready");
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(Arrays.asList("ready", "dismissed"), events);
        awaitBeacon("adx", "api/spread/track?ev=countdown&pos=splash_1");
    }

    private final QYInterstitialListener interstitialListener = new QYInterstitialListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
        public void onAdError(int code, String msg) { events.add("error " + code); }
    };

    private ActivityController<DialogAdvertActivity> showInterstitial() throws Exception {
        events.clear();
        QYInterstitialAd ad = new QYInterstitialAd(host, "inter_1", interstitialListener);
        ad.loadAd();
        awaitEvent("ready");
        ad.showAd();
        assertEquals(Arrays.asList("ready", "show"), events);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DialogAdvertActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DialogAdvertActivity.class, intent).setup();
    }

    @Test
    public void interstitialShowsItsImageDownloadsOnClickAndCloses() throws Exception {
        init("qy_app_1");
        ActivityController<DialogAdvertActivity> screen = showInterstitial();
        awaitBeacon("adx", "api/spread/track?ev=imp&pos=inter_1");

        wifi(true);
        screen.get().findViewById(R.id.iv_pic).performClick();
        awaitEvent("click");
        runService(ApplyService.class);
        Intent install = nextActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        awaitBeacon("adx", "api/spread/track?ev=installstart&pos=inter_1");
        assertTrue(new File(com.calsator.libs.utils.FileUtils.getDownloadPath(), "com.example.game.apk").isFile());

        screen.get().findViewById(R.id.iv_close).performClick();
        awaitEvent("close");
        assertTrue(screen.get().isFinishing());
        awaitBeacon("adx", "api/spread/track?ev=close&pos=inter_1");
    }

    @Subscribe
    public void onAdvertTypeInfo(AdvertTypeInfo info) {
        events.add("info " + info.getIndex() + " " + info.getTotal());
    }

    @Test
    public void interstitialVideoReportsItsEndAndItsFailureToTheAd() throws Exception {
        init("qy_app_1");
        FlashBean bean = FlashBean.parseJson("[{\"creativeType\":8,\"isReportRepeatAble\":false,"
                + "\"materialUrl\":\"http://adx.sdkhost.example/api/spread/video/v.mp4\","
                + "\"videoSuccess\":[\"http://adx.sdkhost.example/api/spread/track?ev=vend\"]}]").get(0);
        EventBus.getDefault().register(this);
        try {
            Intent intent = new Intent(app, DialogAdvertActivity.class).putExtra("bean", bean);
            ActivityController<DialogAdvertActivity> screen = Robolectric.buildActivity(DialogAdvertActivity.class, intent).setup();
            assertEquals(View.GONE, screen.get().findViewById(R.id.iv_pic).getVisibility());
            VideoView video = screen.get().findViewById(R.id.dialog_video);
            assertEquals(server.url("/qys/adx/api/spread/video/v.mp4"), shadowOf(video).getVideoPath());
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            shadowOf(video).getOnErrorListener().onError(null, 1, 0);
            assertEquals(Arrays.asList("info 4 0", "info 7 300104"), events);
            awaitBeacon("adx", "api/spread/track?ev=vend");
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void interstitialStopsAtItsDailyShowCap() throws Exception {
        init("qy_app_1");
        showInterstitial();
        showInterstitial();
        events.clear();
        new QYInterstitialAd(host, "inter_1", interstitialListener).loadAd();
        assertEquals(Arrays.asList("error 200203"), events);
    }

    @Test
    public void interstitialWithoutMobileDataConsentAsksBeforeDownloading() throws Exception {
        init("qy_app_1");
        ActivityController<DialogAdvertActivity> screen = showInterstitial();
        wifi(false);
        screen.get().findViewById(R.id.iv_pic).performClick();
        Service service = runService(ApplyService.class);
        Intent ask = shadowOf(service).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), ask.getComponent().getClassName());

        ActivityController<DialogActivity> dialog = Robolectric.buildActivity(DialogActivity.class, ask).setup();
        dialog.get().findViewById(R.id.ad_btn2_tv).performClick();
        assertTrue(dialog.get().isFinishing());
        assertEquals("application/vnd.android.package-archive", nextActivity().getType());
    }

    private final QYNativeListener nativeListener = new QYNativeListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdClose() { events.add("close"); }
        public void onAdError(int code, String msg) { events.add("error " + code); }
    };

    @Test
    public void nativeAdShowsInTheContainerAndFallsBackFromItsDeeplinkToTheLandingPage() throws Exception {
        init("qy_app_1");
        QYNativeAd ad = new QYNativeAd(host, "native_1", nativeListener);
        ad.loadAd(container);
        awaitEvent("ready");
        ad.showAd();
        assertEquals(Arrays.asList("ready", "show"), events);
        assertEquals("Weekend trip", ((android.widget.TextView) container.findViewById(R.id.tv_title)).getText().toString());
        awaitBeacon("adx", "api/spread/track?ev=imp&pos=native_1");

        container.getChildAt(0).performClick();
        assertEquals("click", events.get(2));
        Service service = runService(ApplyService.class);
        awaitBeacon("adx", "api/spread/track?ev=dpfail&pos=native_1");
        Intent page = shadowOf(service).getNextStartedActivity();
        assertEquals("http://adx.sdkhost.example/api/spread/page/trip.html", page.getStringExtra("webUrl"));

        container.findViewById(R.id.iv_close).performClick();
        assertEquals("close", events.get(3));
        assertEquals(0, container.getChildCount());
    }

    private final QYRewardVideoListener rewardListener = new QYRewardVideoListener() {
        public void onAdReady() { events.add("ready"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onReward() { events.add("reward"); }
        public void onAdClose() { events.add("close"); }
        public void onAdError(int code, String msg) { events.add("error " + code); }
    };

    @Test
    public void rewardVideoRewardsOnCompletionEvenAfterALandingPageVisit() throws Exception {
        init("qy_app_1");
        QYRewardVideoAd ad = new QYRewardVideoAd(host, "reward_1", rewardListener);
        ad.loadAd();
        awaitEvent("ready");
        ad.showAd();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoView video = screen.get().findViewById(R.id.video_view);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        awaitBeacon("jl", "pull/track?ev=imp&pos=reward_1");
        assertEquals(View.GONE, screen.get().findViewById(R.id.iv_close).getVisibility());

        screen.get().findViewById(R.id.btn_app_click).performClick();
        Intent page = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(WebAdActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("is_finish", false));
        screen.pause().resume();

        shadowOf(video).getOnCompletionListener().onCompletion(null);
        screen.get().findViewById(R.id.iv_close).performClick();
        assertEquals(Arrays.asList("ready", "show", "click", "reward", "close"), events);
        awaitBeacon("jl", "pull/track?ev=end&pos=reward_1&d=15");
        awaitBeacon("jl", "pull/track?ev=close&pos=reward_1");

        events.clear();
        new QYRewardVideoAd(host, "reward_1", rewardListener).loadAd();
        assertEquals(Arrays.asList("error 200203"), events);
    }

    @Test
    public void rewardVideoCountsDownOnceASecondAfterComingBack() throws Exception {
        init("qy_app_1");
        QYRewardVideoAd ad = new QYRewardVideoAd(host, "reward_1", rewardListener);
        ad.loadAd();
        awaitEvent("ready");
        ad.showAd();
        ActivityController<VideoActivity> screen =
                Robolectric.buildActivity(VideoActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        VideoView video = screen.get().findViewById(R.id.video_view);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        screen.pause().resume();
        // Coming back to the screen prepares the video again.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("12", ((TextView) screen.get().findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void videoAdWithoutItsSizeIsKept() {
        List<VideoBean> ads = VideoBean.parseJson("[{\"title\": \"Garden\", \"videoUrl\": \"http://jl.sdkhost.example/pull/v.mp4\"}]");
        assertNotNull(ads);
        assertEquals("Garden", ads.get(0).title);
    }

    private ActivityController<WebAdActivity> landingPage(AdvertModel model, boolean finishReports) {
        Intent intent = new Intent(app, WebAdActivity.class)
                .putExtra("webUrl", "http://jl.sdkhost.example/pull/page/garden.html")
                .putExtra("bean", model)
                .putExtra("is_finish", finishReports);
        return Robolectric.buildActivity(WebAdActivity.class, intent).setup();
    }

    @Test
    public void landingPageWalksBackThroughItsHistoryAndReportsItsClose() throws Exception {
        init("qy_app_1");
        VideoBean video = new VideoBean();
        video.reportLandingPageClose = new String[]{"http://jl.sdkhost.example/pull/track?ev=ldpclose&pos=reward_1"};
        ActivityController<WebAdActivity> page = landingPage(video.getAiScanAdModel(new VideoReporter()), true);
        WebView web = page.get().findViewById(R.id.web_view);
        assertEquals("http://jl.sdkhost.example/pull/page/garden.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).setCanGoBack(true);
        page.get().findViewById(R.id.back_tv).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.get().isFinishing());

        shadowOf(web).setCanGoBack(false);
        page.get().findViewById(R.id.close_btn).performClick();
        assertTrue(page.get().isFinishing());
        awaitBeacon("jl", "pull/track?ev=ldpclose&pos=reward_1");
    }

    @Test
    public void landingPageApkLinkLaunchesAnInstalledAppOrAsksOfflineBeforeInstalling() throws Exception {
        init("qy_app_1");
        String apk = "http://adx.sdkhost.example/api/spread/apk/com.example.game.apk";
        FlashBean flash = new FlashBean();
        flash.appPackageName = "com.example.game";
        flash.reportClick = new String[]{"http://adx.sdkhost.example/api/spread/track?ev=clk&pos=page"};

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<WebAdActivity> page = landingPage(flash.getAiScanAdModel(new AdReporter(2)), false);
        WebView web = page.get().findViewById(R.id.web_view);
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 51);
        assertTrue(page.get().isFinishing());
        Intent ask = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), ask.getComponent().getClassName());
        ActivityController<DialogActivity> dialog = Robolectric.buildActivity(DialogActivity.class, ask).setup();
        dialog.get().findViewById(R.id.ad_btn1_tv).performClick();
        assertTrue(dialog.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        page = landingPage(flash.getAiScanAdModel(new AdReporter(2)), false);
        web = page.get().findViewById(R.id.web_view);
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 51);
        assertEquals("com.example.game", shadowOf(page.get()).getNextStartedActivity().getComponent().getPackageName());
        awaitBeacon("adx", "api/spread/track?ev=clk&pos=page");
    }
}
