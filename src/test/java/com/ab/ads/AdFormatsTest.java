package com.ab.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ab.ads.abadinterface.ABBannerAd;
import com.ab.ads.abadinterface.ABDrawExpressVideoAd;
import com.ab.ads.abadinterface.ABFullScreenVideoAd;
import com.ab.ads.abadinterface.ABInterstitialAd;
import com.ab.ads.abadinterface.ABNativeAd;
import com.ab.ads.abadinterface.ABNativeExpressAd;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.ABSplashAd;
import com.ab.ads.abadinterface.BannerDestroyInterface;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.adapter.AudioAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.BannerAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.DrawExpressAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.FullScreenVideoAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.InterstitialAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.NativeAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.NativeExpressAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.RewardVideoAdLoadListener;
import com.ab.ads.abadinterface.listener.adapter.SplashAdLoadListener;
import com.ab.ads.abadinterface.listener.adlistener.ABDrawExpressAdInteractionListener;
import com.ab.ads.abnativead.ABAdWebActivity;
import com.ab.ads.adapter.adbrightadapter.AdapterAd;
import com.ab.ads.adapter.adbrightadapter.BellaLorAdFactoryAdapter;
import com.ab.ads.entity.AdData;
import com.ab.ads.entity.AdReport;
import com.ab.ads.entity.AdReportListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 3, the AB platform's ad formats through BellaLorAdFactoryAdapter against the ad server,
 * and the native render with its impression and click tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest extends AbAdsTestBase {

    private final List<String> events = new ArrayList<>();
    private final List<Object> ads = new ArrayList<>();
    private final List<AdReport> reports = new ArrayList<>();

    private final AdReportListener reportListener = new AdReportListener() {
        @Override
        public void onReport(AdReport report) {
            reports.add(report);
        }
    };

    private final ABAdInteractionListener interaction = new ABAdInteractionListener() {
        @Override
        public void onAdClicked(View view, ABAdNativeData data) {
            events.add("clicked " + data.getInteractType());
        }

        @Override
        public void onAdShow(View view) {
            events.add("shown");
        }
    };

    private BellaLorAdFactoryAdapter adapter() {
        return new BellaLorAdFactoryAdapter(host, new BannerDestroyInterface() {
            @Override
            public void destroyBannerAd() {
                events.add("banner destroyed");
            }
        });
    }

    private void loaded(Object ad) {
        ads.add(ad);
    }

    private void failed(int code) {
        events.add("failed " + code);
    }

    private Object await1() throws InterruptedException {
        int before = ads.size() + events.size();
        await(() -> ads.size() + events.size() > before);
        return ads.isEmpty() ? null : ads.get(ads.size() - 1);
    }

    private NativeAdLoadListener nativeListener() {
        return new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(List<ABNativeAd> list, AdReportListener rl) {
                loaded(list);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }
        };
    }

    @SuppressWarnings("unchecked")
    @Test
    public void nativeAdRendersAndTracksImpressionAndClick() throws Exception {
        adapter().loadNativeAd(slot("native_image").setAdCount(2).build(), reportListener, nativeListener());
        List<ABNativeAd> list = (List<ABNativeAd>) await1();
        assertEquals(2, list.size());
        ABNativeAd ad = list.get(0);
        assertEquals("Weekend Sale", ad.getTitle());

        FrameLayout container = new FrameLayout(host);
        TextView title = new TextView(host);
        container.addView(title);
        host.setContentView(container);
        Map<ClickType, View> clickViews = new HashMap<>();
        clickViews.put(ClickType.TITLE, title);
        ad.bindInteractionViews(container, clickViews, interaction);
        assertEquals(Arrays.asList("shown"), events);
        assertEquals(1, reports.get(0).getEventType());
        awaitRecords("impression", "creativeUid", "cr-native-1", 1);

        Thread.sleep(1100);
        title.performClick();
        assertEquals("clicked 0", events.get(1));
        assertEquals(2, reports.get(1).getEventType());
        awaitRecords("click", "creativeUid", "cr-native-1", 1);
        // a landing page ad opens its page on the system WebView (X5 is not found, see SdkInitTest)
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ABAdWebActivity.class.getName(), page.getComponent().getClassName());
        AdData data = (AdData) page.getSerializableExtra(ABAdWebActivity.EXTRA_AD_DATA);
        assertTrue(data.GetLandingUrl().endsWith("media/landing.html"));
        assertTrue(data.GetClickUrl().contains("placementId=native_image"));
        assertTrue(data.GetClickUrl().contains("creativeUid=cr-native-1"));

        // the second ad of the placement tracks its own creative (before, all went under the first's)
        int shown2 = count("impression", "creativeUid", "cr-native-2");
        int clicked2 = count("click", "creativeUid", "cr-native-2");
        TextView title2 = new TextView(host);
        container.addView(title2);
        clickViews.put(ClickType.TITLE, title2);
        list.get(1).bindInteractionViews(container, clickViews, interaction);
        awaitRecords("impression", "creativeUid", "cr-native-2", shown2 + 1);
        Thread.sleep(1100);
        title2.performClick();
        awaitRecords("click", "creativeUid", "cr-native-2", clicked2 + 1);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void overlappingLoadsOnOneFactoryEachGetTheirOwnAds() throws Exception {
        BellaLorAdFactoryAdapter factory = adapter();
        factory.loadNativeAd(slot("native_image").build(), reportListener, nativeListener());
        factory.loadNativeAd(slot("fullscreen_video").build(), reportListener, nativeListener());
        await(() -> ads.size() + events.size() >= 2);
        List<String> titles = new ArrayList<>();
        for (Object list : ads) {
            for (ABNativeAd ad : (List<ABNativeAd>) list) {
                titles.add(ad.getTitle());
            }
        }
        titles.sort(null);
        assertEquals(Arrays.asList("Daily Deals", "Weekend Sale"), titles);
    }

    @Test
    public void eachFormatLoadsFromTheAdServer() throws Exception {
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);

        adapter().loadNativeExpressAd(slot("native_image").setSize(600, 400).build(), reportListener, new NativeExpressAdLoadListener() {
            @Override
            public void onAdLoaded(List<ABNativeExpressAd> list, AdReportListener rl) {
                loaded(list.get(0));
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }
        });
        ((ABNativeExpressAd) await1()).render(container, interaction);
        assertEquals(1, container.getChildCount());
        assertEquals("Weekend Sale", ((TextView) container.findViewById(R.id.ab_card_title)).getText().toString());

        adapter().loadLinkageAd(Arrays.asList("native_image", "reward_video", "fullscreen_video", "native_download"),
                slot("native_image").build(), reportListener, nativeListener());
        assertEquals(3, ((List<?>) await1()).size());
        assertEquals(3, records("request").get(records("request").size() - 1).getAsJsonObject().getAsJsonArray("placementIds").size());

        adapter().loadBannerAd(slot("native_image").setContainer(container).build(), reportListener, new BannerAdLoadListener() {
            @Override
            public void onAdLoaded(ABBannerAd ad, AdReportListener rl) {
                loaded(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }
        });
        ABBannerAd banner = (ABBannerAd) await1();
        banner.show(interaction);
        assertEquals(1, container.getChildCount());
        banner.destroy();
        assertEquals(0, container.getChildCount());
        assertTrue(events.contains("banner destroyed"));

        adapter().loadInterstitialAd(slot("native_image").setContainer(container).build(), reportListener, new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(ABInterstitialAd ad, AdReportListener rl) {
                loaded(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }
        });
        ABInterstitialAd interstitial = (ABInterstitialAd) await1();
        interstitial.show(interaction);
        container.findViewById(R.id.ab_card_close).performClick();
        assertEquals(0, container.getChildCount());

        adapter().loadAudioAd(slot("native_image").build(), reportListener, new AudioAdLoadListener() {
            @Override
            public void onAdLoaded(ABNativeAd ad, AdReportListener rl) {
                loaded(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }
        });
        assertEquals("Weekend Sale", ((ABNativeAd) await1()).getTitle());

        adapter().loadDrawExpressAd(slot("fullscreen_video").build(), reportListener, new DrawExpressAdLoadListener() {
            @Override
            public void onAdLoaded(List<ABDrawExpressVideoAd> list, AdReportListener rl) {
                loaded(list.get(0));
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }
        });
        assertTrue(await1() instanceof ABDrawExpressVideoAd);

        adapter().loadFullScreenVideoAd(slot("fullscreen_video").setSize(1080, 1920).build(), reportListener, new FullScreenVideoAdLoadListener() {
            @Override
            public void onAdLoaded(ABFullScreenVideoAd ad, AdReportListener rl) {
                loaded(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }
        });
        assertTrue(await1() instanceof ABFullScreenVideoAd);

        adapter().loadSplashAd(slot("native_image").build(), reportListener, new SplashAdLoadListener() {
            @Override
            public void onAdLoaded(ABSplashAd ad, AdReportListener rl) {
                loaded(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }
        });
        assertTrue(await1() instanceof ABSplashAd);
        assertEquals(8, ads.size());
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("failed")));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void drawExpressVideoReportsItsExposureWhenReady() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/abads/media/fullscreen.mp4")),
                new ShadowMediaPlayer.MediaInfo(15000, 0));
        adapter().loadDrawExpressAd(slot("fullscreen_video").setSize(720, 1280).build(), reportListener, new DrawExpressAdLoadListener() {
            @Override
            public void onAdLoaded(List<ABDrawExpressVideoAd> list, AdReportListener rl) {
                loaded(list);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }
        });
        ABDrawExpressVideoAd ad = ((List<ABDrawExpressVideoAd>) await1()).get(0);
        ad.setInteractionListener(new ABDrawExpressAdInteractionListener() {
            @Override
            public void onADShow(AdapterAd shown) {
                events.add("shown " + shown.getPlacementId());
            }
        });
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        container.addView(ad.getExpressView());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("shown fullscreen_video"), events);
        assertEquals(1, reports.get(0).getEventType());
        awaitRecords("impression", "placementId", "fullscreen_video", 1);
    }

    @Test
    public void formatsRefuseMissingSlotParameters() throws Exception {
        adapter().loadInterstitialAd(slot("native_image").build(), reportListener, new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(ABInterstitialAd ad, AdReportListener rl) {
                loaded(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }
        });
        adapter().loadBannerAd(slot("native_image").setContext(host.getApplicationContext()).build(), reportListener, new BannerAdLoadListener() {
            @Override
            public void onAdLoaded(ABBannerAd ad, AdReportListener rl) {
                loaded(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }
        });
        adapter().loadFullScreenVideoAd(slot("fullscreen_video").build(), reportListener, new FullScreenVideoAdLoadListener() {
            @Override
            public void onAdLoaded(ABFullScreenVideoAd ad, AdReportListener rl) {
                loaded(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }
        });
        adapter().loadRewardVideoAd(slot("reward_video").build(), reportListener, new RewardVideoAdLoadListener() {
            @Override
            public void onAdLoaded(ABRewardVideoAd ad, AdReportListener rl) {
                loaded(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message, AdReportListener rl) {
                failed(code);
            }

            @Override
            public void onAdRewardVideoCached() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        String refused = "failed " + AdapterMakerRegistry.PARAM_ERROR_CODE;
        assertEquals(Arrays.asList(refused, refused, refused, refused), events);
        assertTrue(ads.isEmpty());
    }
}
