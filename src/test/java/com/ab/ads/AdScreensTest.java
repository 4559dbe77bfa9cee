package com.ab.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABFullScreenInfo;
import com.ab.ads.abadinterface.listener.adapter.FullScreenVideoAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.SplashAdLoadListener;
import com.ab.ads.abadinterface.listener.adlistener.ABFullScreenVideoInteractionListener;
import com.ab.ads.abadinterface.listener.adlistener.ABSplashInteractionListener;
import com.ab.ads.abnativead.ABAdWebActivity;
import com.ab.ads.abnativead.ABFullscreenVideoAdActivity;
import com.ab.ads.abnativead.ABGdtFullscreenVideoAdActivity;
import com.ab.ads.abnativead.ABUnitySplashExpressActivity;
import com.ab.ads.adapter.adbrightadapter.BellaLorAdFactoryAdapter;
import com.ab.ads.entity.AdReport;
import com.ab.ads.entity.AdReportListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 4, the full-screen video screen, the GDT full-screen screen and the splash host screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest extends AbAdsTestBase {

    private final List<String> events = new ArrayList<>();
    private final List<AdReport> reports = new ArrayList<>();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Object loaded;

    private final AdReportListener reportListener = new AdReportListener() {
        @Override
        public void onReport(AdReport report) {
            reports.add(report);
        }
    };

    private final ABFullScreenVideoInteractionListener fullScreenListener = new ABFullScreenVideoInteractionListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick(ABAdNativeData data) {
            events.add("click");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onSkippedVideo() {
            events.add("skipped");
        }

        @Override
        public void onVideoComplete() {
            events.add("complete");
        }

        @Override
        public void onVideoError(int errorCode, String errorMsg) {
            events.add("error");
        }
    };

    private static void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private ABFullscreenVideoAdActivity openFullScreen() throws InterruptedException {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/abads/media/fullscreen.mp4")),
                new ShadowMediaPlayer.MediaInfo(15000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        new BellaLorAdFactoryAdapter(host, null).loadFullScreenVideoAd(slot("fullscreen_video").setSize(1080, 1920).build(),
                reportListener, new FullScreenVideoAdLoadListener() {
                    @Override
                    public void onAdLoaded(ABFullScreenVideoAd ad, AdReportListener rl) {
                        loaded = ad;
                    }

                    @Override
                    public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                        events.add("failed " + code);
                    }
                });
        await(() -> loaded != null);
        ABFullScreenVideoAd ad = (ABFullScreenVideoAd) loaded;
        ad.setInteractionListener(fullScreenListener);
        ad.showFullScreenVideoAd();
        Intent started = shadowOf(host).getNextStartedActivity();
        ABFullscreenVideoAdActivity screen = Robolectric.buildActivity(ABFullscreenVideoAdActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        players.get(players.size() - 1).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void fullScreenVideoPlaysToItsEndCard() throws Exception {
        ABFullscreenVideoAdActivity screen = openFullScreen();
        assertEquals("cr-full-1", reports.get(0).getCreativeUid());
        assertEquals("show", events.get(0));
        assertEquals(1, reports.get(1).getEventType());
        awaitRecords("impression", "placementId", "fullscreen_video", 1);

        play(6);
        assertEquals("9", ((TextView) screen.findViewById(R.id.ab_fullscreen_progress_text)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ab_fullscreen_video_bottom_layout).getVisibility());

        play(10);
        assertTrue(events.contains("complete"));
        assertEquals(3, reports.get(reports.size() - 1).getEventType());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ab_rl_close_dialog).getVisibility());

        screen.findViewById(R.id.ab_fullscreen_dislike).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(events.contains("close"));
    }

    @Test
    public void skippingShowsTheEndCardWhoseButtonOpensTheLandingPage() throws Exception {
        ABFullscreenVideoAdActivity screen = openFullScreen();
        play(3);
        screen.findViewById(R.id.ab_fullscreen_dislike).performClick();
        assertTrue(events.contains("skipped"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ab_rl_close_dialog).getVisibility());

        Thread.sleep(1100);
        screen.findViewById(R.id.ab_close_dialog_btn).performClick();
        assertTrue(events.contains("click"));
        assertEquals(2, reports.get(reports.size() - 1).getEventType());
        awaitRecords("click", "placementId", "fullscreen_video", 1);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(ABAdWebActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void fullScreenRecreatedWithoutItsAdFinishes() throws Exception {
        // after the process was killed the system recreates the screen; open() has not run
        Field info = ABFullscreenVideoAdActivity.class.getDeclaredField("fullScreenInfo");
        info.setAccessible(true);
        info.set(null, null);
        ABFullscreenVideoAdActivity screen = Robolectric.buildActivity(ABFullscreenVideoAdActivity.class).create().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gdtFullScreenStopsAtItsHiddenColour() {
        NativeUnifiedADData gdtAd = (NativeUnifiedADData) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeUnifiedADData.class}, (proxy, method, args) -> null);
        ABFullScreenInfo info = new ABFullScreenInfo();
        info.setOrientation(1);
        ABGdtFullscreenVideoAdActivity.setAdData(fullScreenListener, gdtAd, info, "pos1", "tag", "slot1",
                slot("gdt").build(), reportListener);
        try {
            Robolectric.buildActivity(ABGdtFullscreenVideoAdActivity.class).setup();
            fail("the screen parsed its dialog colour");
        } catch (StringIndexOutOfBoundsException e) {
            // Color.parseColor of the hidden (empty) colour string
            assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(t -> t.getMethodName().equals("parseColor")));
        }
    }

    @Test
    public void splashHostShowsTheAdAndFinishesWhenItEnds() throws Exception {
        new BellaLorAdFactoryAdapter(host, null).loadSplashAd(slot("native_image").build(), reportListener, new SplashAdLoadListener() {
            @Override
            public void onAdLoaded(ABSplashAd ad, AdReportListener rl) {
                loaded = ad;
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                events.add("failed " + code);
            }
        });
        await(() -> loaded != null);
        ABUnitySplashExpressActivity.splashAd = (ABSplashAd) loaded;
        ABUnitySplashExpressActivity.interactionListener = new ABSplashInteractionListener() {
            @Override
            public void onAdClicked(View view, ABAdNativeData data) {
                events.add("clicked");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdExposure() {
                events.add("exposure");
            }

            @Override
            public void onAdDismiss() {
                events.add("dismiss");
            }
        };
        ActivityController<ABUnitySplashExpressActivity> controller = Robolectric.buildActivity(ABUnitySplashExpressActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show, exposure]", events.toString());
        TextView skip = controller.get().findViewById(R.id.ab_card_close);
        assertEquals("跳过 5", skip.getText().toString());
        play(6);
        assertEquals("[show, exposure, dismiss]", events.toString());
        assertTrue(controller.get().isFinishing());
    }
}
