package com.talrirex.prineto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.prineto.taskcentersdk.open.error.ErrorMessage;
import com.talrirex.prineto.ad.BaseConstants;
import com.talrirex.prineto.ad.BirdsADEngineManager;
import com.talrirex.prineto.sdk.BirdsADEngineSDK;
import com.talrirex.prineto.sdk.listener.OnBannerListener;
import com.talrirex.prineto.sdk.listener.OnFeedListener;
import com.talrirex.prineto.sdk.listener.OnFullListener;
import com.talrirex.prineto.sdk.listener.OnInitListener;
import com.talrirex.prineto.sdk.listener.OnRewardVideoListener;
import com.talrirex.prineto.sdk.listener.base.OnTaskInterstitialListener;
import com.talrirex.prineto.ui.LinkActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The Birds house ads against the stand-in server: init, splash, interstitial and its task,
 * reward video, banner, feed, and the event uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class BirdsTest {

    private static StubServer server;

    private final List<String> events = new ArrayList<>();
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity host;
    private FrameLayout container;

    /** Records every callback of every Birds listener as text. */
    private class Events implements OnInitListener, OnFullListener, OnRewardVideoListener, OnBannerListener,
            OnFeedListener, OnTaskInterstitialListener {
        int count;

        @Override
        public void onInitSuccess() {
            events.add("initSuccess");
        }

        @Override
        public void onInitFail(ErrorMessage errorMessage) {
            events.add("initFail " + errorMessage.code);
        }

        @Override
        public void onShow() {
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
        public void onTimer(long time) {
            events.add("onTimer " + time);
        }

        @Override
        public void onReward() {
            events.add("onReward");
        }

        @Override
        public void onError(ErrorMessage errorMessage) {
            events.add("onError " + errorMessage.code);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public void taskDone() {
            events.add("taskDone");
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
    public void setUp() {
        System.setProperty("birds.server", server.url("/birds/"));
        BaseConstants.IS_INIT = false;
        BaseConstants.APP_ID = "";
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = controller.get();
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

    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String last() {
        return events.isEmpty() ? "" : events.get(events.size() - 1);
    }

    private void init(String appId) throws InterruptedException {
        int before = events.size();
        BirdsADEngineManager.getInstance().init(host, appId, listener);
        await(() -> events.size() > before);
    }

    private void awaitEvent(String event) throws InterruptedException {
        await(() -> events.contains(event));
    }

    /**
     * Waits until the server has recorded, after the first {@code skip}, exactly these uploads
     * (their upload_type) or MAT events (placement/event), in any order.
     */
    private static void awaitRecords(String kind, int skip, String... expected) throws Exception {
        List<String> want = new ArrayList<>(List.of(expected));
        want.sort(null);
        List<String> got = new ArrayList<>();
        for (int i = 0; i < 100 && !got.equals(want); i++) {
            Thread.sleep(20);
            got = records(kind);
            got = new ArrayList<>(got.subList(Math.min(skip, got.size()), got.size()));
            got.sort(null);
        }
        assertEquals(want, got);
    }

    private static List<String> records(String kind) throws Exception {
        try (InputStream in = new URL(server.url("/birds/records?appId=birds_demo")).openStream()) {
            JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getJSONArray(kind);
            List<String> out = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject record = list.getJSONObject(i);
                out.add(kind.equals("uploads") ? String.valueOf(record.getInt("upload_type"))
                        : record.getInt("placement") + "/" + record.getInt("event"));
            }
            return out;
        }
    }

    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 20, 0));
    }

    @Test
    public void initSetsTheSwitchesTheServerSends() throws Exception {
        init("birds_lite");
        assertEquals("initSuccess", last());
        assertTrue(BirdsADEngineManager.getInstance().isInit());
        assertEquals("birds_lite", BaseConstants.APP_ID);
        assertFalse(BaseConstants.OPEN_FULL);
        assertTrue(BaseConstants.OPEN_INTERSTITIAL);
        BirdsADEngineManager.getInstance().full(host, container, listener);
        assertEquals("onError 3000", last());
        BirdsADEngineManager.getInstance().rewardVideo(host, listener);
        assertEquals("onError 3000", last());
    }

    @Test
    public void initAndRequestsRefuseInOrder() throws Exception {
        BirdsADEngineManager.getInstance().init(null, "birds_demo", listener);
        assertEquals("initFail 1001", last());
        BirdsADEngineManager.getInstance().init(host, "", listener);
        assertEquals("initFail 1004", last());
        init("unknown");
        assertEquals("initFail 201", last());
        System.setProperty("birds.server", "http://127.0.0.1:1/birds/");
        init("birds_demo");
        assertEquals("initFail 1000", last());
        assertFalse(BaseConstants.IS_INIT);

        BaseConstants.OPEN_FULL = true;
        BirdsADEngineManager.getInstance().full(null, container, listener);
        assertEquals("onError 1002", last());
        BirdsADEngineManager.getInstance().full(host, null, listener);
        assertEquals("onError 1003", last());
        BirdsADEngineManager.getInstance().full(host, container, listener);
        assertEquals("onError 1006", last());
    }

    @Test
    public void splashCountsDownFromFiveAndCloses() throws Exception {
        init("birds_demo");
        int uploads = records("uploads").size();
        int mat = records("events").size();
        BirdsADEngineManager.getInstance().full(host, container, listener);
        awaitEvent("onShow");
        TextView progress = container.findViewById(R.id.mTvProgress);
        assertEquals("5", progress.getText().toString());
        assertEquals("点击下载应用", ((TextView) container.findViewById(R.id.mTvSkipAppText)).getText().toString());
        advance(1);
        assertEquals("4", progress.getText().toString());
        assertEquals("onTimer 4", last());
        advance(4);
        assertEquals("onClose", last());
        assertEquals(View.GONE, progress.getVisibility());
        awaitRecords("uploads", uploads, "1", "8");
        awaitRecords("events", mat, "1/1", "1/2", "1/4");
    }

    @Test
    public void splashClickDownloadsAndInstallsAndSkipStopsTheCountdown() throws Exception {
        init("birds_demo");
        BirdsADEngineManager.getInstance().full(host, container, listener);
        awaitEvent("onShow");
        View button = container.findViewById(R.id.rlSkipApp);
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        assertTrue(events.contains("onClick"));
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());

        container.findViewById(R.id.mTvSkip).performClick();
        assertEquals("onSkip", last());
        advance(10);
        assertFalse(events.contains("onClose"));
    }

    private Dialog interstitial(int count) throws Exception {
        init("birds_demo");
        listener.count = count;
        BirdsADEngineSDK.getInstance().interstitialTask(host, listener);
        awaitEvent("onShow");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void interstitialShowsTheTaskAndOpensTheLandingPage() throws Exception {
        Dialog dialog = interstitial(3);
        assertTrue(dialog.isShowing());
        assertEquals("点击3次图片\n体验10秒领取奖励", ((TextView) dialog.findViewById(R.id.mTvCount)).getText().toString());
        assertEquals("限时红包", ((TextView) dialog.findViewById(R.id.mTvTitle)).getText().toString());
        touch(dialog.findViewById(R.id.mLLLayout), MotionEvent.ACTION_UP);
        assertEquals("onClick", last());
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/birds/files/landing.html"));
        dialog.findViewById(R.id.mIvClose).performClick();
        assertEquals("onClose", last());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void interstitialTaskIsDoneAfterTheClicksAndTenSecondsAway() throws Exception {
        View image = interstitial(2).findViewById(R.id.mLLLayout);
        touch(image, MotionEvent.ACTION_UP);
        advance(10);
        assertFalse(events.contains("taskDone"));
        touch(image, MotionEvent.ACTION_UP);
        advance(5);
        controller.pause().resume();
        advance(10);
        assertFalse("coming back early does not count", events.contains("taskDone"));
        touch(image, MotionEvent.ACTION_UP);
        advance(10);
        assertEquals("taskDone", last());
    }

    @Test
    public void rewardVideoRewardsTheWholeVideo() throws Exception {
        init("birds_demo");
        int uploads = records("uploads").size();
        BirdsADEngineManager.getInstance().rewardVideo(host, listener);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        VideoView video = dialog.findViewById(R.id.mVideoView);
        await(() -> shadowOf(video).getVideoURIString() != null);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/birds/files/reward.mp4"));
        shadowOf(video).setDuration(20000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals("onShow", last());
        assertEquals(View.GONE, dialog.findViewById(R.id.mIvClose).getVisibility());
        video.seekTo(5000);
        advance(1);
        assertEquals("15s", ((TextView) dialog.findViewById(R.id.mTvTime)).getText().toString());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("onReward", last());
        dialog.findViewById(R.id.mIvClose).performClick();
        assertEquals("onClose", last());
        awaitRecords("uploads", uploads, "39", "1", "31", "32", "35", "49", "8");
    }

    @Test
    public void rewardVideoThatFailsGivesTheVideoError() throws Exception {
        init("birds_demo");
        BirdsADEngineManager.getInstance().rewardVideo(host, listener);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf((VideoView) dialog.findViewById(R.id.mVideoView)).getOnErrorListener().onError(null, 1, 0);
        assertEquals("onError 3002", last());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannerShowsInTheContainerOpensItsLinkAndCloses() throws Exception {
        init("birds_demo");
        BirdsADEngineManager.getInstance().banner(host, container, listener);
        awaitEvent("onShow");
        assertEquals(1, container.getChildCount());
        container.findViewById(R.id.mIvImg).performClick();
        assertEquals("onClick", last());
        assertEquals("birdsdemo://banner", shadowOf(host).getNextStartedActivity().getDataString());
        container.findViewById(R.id.mIvClose).performClick();
        assertEquals("onClose", last());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void feedShowsTheAppAndOpensTheLandingPage() throws Exception {
        init("birds_demo");
        BirdsADEngineManager.getInstance().feed(host, container, listener);
        awaitEvent("onShow");
        assertEquals("天天领红包", ((TextView) container.findViewById(R.id.mTvTitle)).getText().toString());
        container.getChildAt(0).performClick();
        assertEquals("onClick", last());
        assertEquals(LinkActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
