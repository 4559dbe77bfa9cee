package com.ab.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ab.ads.abadinterface.ABAdSDK;
import com.ab.ads.abadinterface.ABRewardVideoAd;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.ab.ads.abadinterface.listener.ABRewardVideoAdListener;
import com.ab.ads.abadinterface.listener.adlistener.ABRewardVideoInteractionListener;
import com.ab.ads.abnativead.ABRewardAdVideoActivity;
import com.ab.ads.entity.AdExtraVo;
import com.bellalor.commonlib.utils.ABConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 1, reward video for a task: the app's load through ABAdSDK's factory and the AB ad server
 * up to the reward screen, which stops on a hidden preference key once init has run; then the
 * screen's rules on clean preferences: countdown, close dialog, reward, end card and reports.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest extends AbAdsTestBase {

    private final List<String> events = new ArrayList<>();
    private ABRewardVideoAd loaded;
    private ABAdSlot slot;

    private final ABRewardVideoAdListener loadListener = new ABRewardVideoAdListener() {
        @Override
        public void onAdLoadSucceeded(ABRewardVideoAd rewardVideoAd, AdExtraVo extraVo) {
            loaded = rewardVideoAd;
            events.add("loaded " + extraVo.getPlatform());
        }

        @Override
        public void onAdRewardVideoCached() {
            events.add("cached");
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMsg, AdExtraVo extraVo) {
            events.add("failed " + errorCode + " " + errorMsg);
        }
    };

    private final ABRewardVideoInteractionListener playListener = new ABRewardVideoInteractionListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick(ABAdNativeData data) {
            events.add("click " + data.getInteractType());
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onVideoComplete() {
            events.add("complete");
        }

        @Override
        public void onVideoError(int errorCode, String errorMsg) {
            events.add("error " + errorCode);
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, ABRewardInfo rewardInfo) {
            events.add("reward " + rewardVerify + " " + rewardInfo.getRewardAmount() + " " + rewardInfo.getRewardName());
        }
    };

    private void load(String placementId) throws InterruptedException {
        ABAdSDK.setUserId("u1");
        slot = slot(placementId).setRewardInfo(rewardInfo()).build();
        ABAdSDK.createAdFactory(host).loadRewardVideoAd(slot, loadListener);
        await(() -> !events.isEmpty());
    }

    /**
     * Loads the reward ad and opens its screen; the host's MediaPlayer plays a video of the given
     * length (Robolectric's player is scripted with it), which starts drawing once prepared.
     */
    private Intent loadAndShow() throws InterruptedException {
        load("reward_video");
        assertEquals("loaded 0", events.get(0));
        assertTrue(events.contains("cached"));
        loaded.setInteractionListener(playListener);
        loaded.showRewardVideoAd();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ABRewardAdVideoActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private ABRewardAdVideoActivity open(int videoMillis) throws InterruptedException {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/abads/media/reward.mp4")),
                new ShadowMediaPlayer.MediaInfo(videoMillis, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent started = loadAndShow();
        ABRewardAdVideoActivity screen = Robolectric.buildActivity(ABRewardAdVideoActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        players.get(players.size() - 1).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(ABRewardAdVideoActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int countEvents(int eventType) throws Exception {
        int n = 0;
        JsonArray all = records("event");
        for (int i = 0; i < all.size(); i++) {
            JsonObject e = all.get(i).getAsJsonObject();
            if (slot.getUniqueId().equals(e.get("uniqueId").getAsString()) && e.get("eventType").getAsInt() == eventType) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void rewardVideoForTask() throws Exception {
        // the app starts the SDK first: init stops at its hidden database name (see SdkInitTest),
        // before it takes the server address, which is given here as init would set it
        try {
            ABAdSDK.init(RuntimeEnvironment.getApplication(), "app1", server.url("/abads/"), "", "", "", "", "", "", null);
            fail("init went past the device database");
        } catch (StringIndexOutOfBoundsException expected) {
            ABConstants.setBaseUrl(server.url("/abads/"));
        }
        Intent started = loadAndShow();
        // init kept its last video-cache clearing time under the hidden preference key, and the
        // reward screen reads a string under the same key: it stops there
        try {
            Robolectric.buildActivity(ABRewardAdVideoActivity.class, started).setup();
            fail("the reward screen read its preference");
        } catch (ClassCastException expected) {
            assertTrue(expected.getStackTrace()[0].toString(), expected.toString().contains("Long"));
        }
    }

    @Test
    public void rewardInfoWithoutAnOrientationOpensInPortrait() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url("/abads/media/reward.mp4")),
                new ShadowMediaPlayer.MediaInfo(45000, 0));
        Intent started = loadAndShow();
        // the app passes its Configuration orientation, which may be ORIENTATION_UNDEFINED (0)
        slot.getRewardInfo().setOrientation(0);
        ABRewardAdVideoActivity screen = Robolectric.buildActivity(ABRewardAdVideoActivity.class, started).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
    }

    @Test
    public void rewardOnlyAfterTheCountdown() throws Exception {
        ABRewardAdVideoActivity screen = open(45000);
        assertTrue(events.contains("show"));
        assertEquals("u1", records("request").get(records("request").size() - 1).getAsJsonObject().get("userId").getAsString());
        awaitRecords("impression", "placementId", "reward_video", 1);

        play(20);
        assertEquals("11", ((android.widget.TextView) screen.findViewById(R.id.reward_progress_text)).getText().toString());
        assertFalse(events.toString().contains("reward"));
        play(11);
        assertTrue(events.contains("reward true 10 coins"));

        // after the reward the close button shows the end card, then closes
        click(screen, R.id.reward_dislike);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ab_rl_close_dialog).getVisibility());
        assertEquals("Coupon Hunter", ((android.widget.TextView) screen.findViewById(R.id.ab_close_dialog_title)).getText().toString());
        click(screen, R.id.reward_dislike);
        assertTrue(events.contains("close"));
        assertTrue(screen.isFinishing());

        await(() -> {
            try {
                return countEvents(4) == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, countEvents(1));
    }

    @Test
    public void closingBeforeTheCountdownEndsGivesNoReward() throws Exception {
        ABRewardAdVideoActivity screen = open(45000);
        play(10);
        click(screen, R.id.reward_dislike);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ab_close_continue).performClick();
        assertFalse(dialog.isShowing());

        play(5);
        click(screen, R.id.reward_dislike);
        ShadowDialog.getLatestDialog().findViewById(R.id.ab_close_exit).performClick();
        assertTrue(events.contains("close"));
        assertTrue(screen.isFinishing());
        play(30);
        assertFalse(events.toString().contains("reward"));
    }

    @Test
    public void downloadClickIsTrackedAndStopsAtTheStoragePermission() throws Exception {
        ABRewardAdVideoActivity screen = open(45000);
        Thread.sleep(1100);
        click(screen, R.id.ab_reward_video_bottom_download);
        assertTrue(events.contains("click 1"));
        awaitRecords("click", "placementId", "reward_video", 1);
        assertEquals(3, records("click").get(records("click").size() - 1).getAsJsonObject().get("flag").getAsInt());
        // the confirm dialog; its permission check asks for hidden permission names, so no download starts
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.ab_dialog_positive).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedService());
    }

    @Test
    public void theFirstTapReportsItsTouchPoints() throws Exception {
        ABRewardAdVideoActivity screen = open(45000);
        Thread.sleep(1100);
        int clicks = count("click", "placementId", "reward_video");
        View download = screen.findViewById(R.id.ab_reward_video_bottom_download);
        download.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12, 7, 0));
        download.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 14, 9, 0));
        shadowOf(Looper.getMainLooper()).idle();
        awaitRecords("click", "placementId", "reward_video", clicks + 1);
        JsonObject click = records("click").get(records("click").size() - 1).getAsJsonObject();
        assertEquals("12 7 14 9", click.get("downX") + " " + click.get("downY") + " " + click.get("upX") + " " + click.get("upY"));
    }

    @Test
    public void withoutTheServerAddressTheLoadFails() throws Exception {
        // as the app calls it: nothing has set the server address
        ABConstants.setBaseUrl("");
        load("reward_video");
        assertTrue(events.get(0), events.get(0).startsWith("failed " + ABConstants.AB_NET_ERROR_CODE.NET));
    }

    @Test
    public void placementWithoutAdsFails() throws Exception {
        load("no_such_placement");
        assertEquals("failed " + AdapterMakerRegistry.NO_AD_CODE + " " + AdapterMakerRegistry.NO_AD_MESSAGE, events.get(0));
        assertNotNull(loadListener);
    }
}
