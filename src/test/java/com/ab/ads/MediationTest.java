package com.ab.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.AbAdConfigManager;
import com.ab.ads.abadinterface.enums.AdPlatform;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;
import com.ab.ads.core.AdTypes;
import com.ab.ads.entity.AdExtraVo;
import com.ab.ads.entity.CachedAdBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 7, the platform order and ad cache of AbAdConfigManager, and the order the factory loads in.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationTest extends AbAdsTestBase {

    private static final int REWARD = AdTypes.AdType.REWARD_VIDEO.getTypeId();
    private final AbAdConfigManager config = AbAdConfigManager.getInstance();
    private final List<String> events = new ArrayList<>();

    @Before
    public void enableAbAndGdt() {
        config.setGdtId("gdt1");
        config.setKsAppId(null);
        config.buildPlatform();
        config.updateSortList(null);
        config.updateFrequencySortList(null);
    }

    private String loadReward() throws InterruptedException {
        int before = events.size();
        ABAdSDK.createAdFactory(host).loadRewardVideoAd(slot("reward_video").setRewardInfo(rewardInfo()).build(), new ABRewardVideoAdListener() {
            @Override
            public void onAdLoadSucceeded(ABRewardVideoAd ad, AdExtraVo extraVo) {
                events.add("loaded from " + extraVo.getPlatform());
            }

            @Override
            public void onAdRewardVideoCached() {
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg, AdExtraVo extraVo) {
                events.add("failed " + errorCode);
            }
        });
        await(() -> events.size() > before);
        return events.get(events.size() - 1);
    }

    private static Map<Integer, List<Integer>> sort(Integer... platforms) {
        Map<Integer, List<Integer>> map = new HashMap<>();
        map.put(REWARD, Arrays.asList(platforms));
        return map;
    }

    @Test
    public void platformsAreTriedInTheConfiguredOrder() throws Exception {
        int gdt = AdPlatform.kGDTPlatform.ordinal();
        int ab = AdPlatform.kABPlatform.ordinal();
        int ks = AdPlatform.kKSPlatform.ordinal();

        // platforms not enabled at init drop out of the order
        config.updateSortList(sort(ks, gdt, ab));
        assertEquals(Arrays.asList(gdt, ab), config.getListByAdIdx(REWARD));

        // GDT has no ad adapter in this build, so the load goes on to the AB platform
        assertEquals("loaded from " + ab, loadReward());

        // an order without the AB platform finds nothing and asks no server
        int requests = records("request").size();
        config.updateSortList(sort(gdt));
        assertEquals("failed " + AdapterMakerRegistry.NO_AD_CODE, loadReward());
        assertEquals(requests, records("request").size());

        // the placement's own order comes before the ad type's
        config.updateFrequencySortList(Collections.singletonMap("reward_video", Arrays.asList(ab)));
        assertEquals("loaded from " + ab, loadReward());
    }

    @Test
    public void cacheGivesEachLiveAdOnce() {
        long now = System.currentTimeMillis();
        CachedAdBean expired = new CachedAdBean("p1", now - 1000);
        CachedAdBean live = new CachedAdBean("p2", now + 60000);
        config.putCacheAd("reward", "p1", expired, null);
        config.putCacheAd("reward", "p2", live, null);
        // a second ad for a cached placement is not kept
        config.putCacheAd("reward", "p2", new CachedAdBean("p2", now + 60000), null);

        assertSame(live, config.getCacheBean("reward"));
        assertNull(config.getCacheBean("reward"));

        config.deleteCacheAd("reward", "p2");
        config.putCacheAd("reward", "p2", new CachedAdBean("p2", now + 60000), null);
        assertEquals("p2", config.getCacheBean("reward").getPlacementId());
        assertNull(config.getCacheBean("interstitial"));
    }
}
