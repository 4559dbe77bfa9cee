package com.ab.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ab.ads.abadinterface.entity.ABAdSlot;
import com.ab.ads.abadinterface.entity.ABRewardInfo;
import com.bellalor.commonlib.utils.ABConstants;
import com.bellalor.commonlib.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The stand-in ad server, a host screen, and waiting for background replies.
 */
public abstract class AbAdsTestBase {

    protected static StubServer server;
    protected AppCompatActivity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(0, new File("stubs/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpHost() {
        Utils.init(RuntimeEnvironment.getApplication());
        ABConstants.setBaseUrl(server.url("/abads/"));
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * @return what the server kept of one kind (request, impression, click, event, config, crash)
     */
    protected static JsonArray records(String kind) throws Exception {
        try (InputStream in = new URL(server.url("/abads/records/" + kind)).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }

    protected static int count(String kind, String field, String value) throws Exception {
        int n = 0;
        JsonArray all = records(kind);
        for (int i = 0; i < all.size(); i++) {
            if (value.equals(all.get(i).getAsJsonObject().get(field).getAsString())) {
                n++;
            }
        }
        return n;
    }

    /**
     * Waits until the server kept at least n records of a kind whose field has the value.
     */
    protected static void awaitRecords(String kind, String field, String value, int n) throws InterruptedException {
        await(() -> {
            try {
                return count(kind, field, value) >= n;
            } catch (Exception e) {
                return false;
            }
        });
    }

    protected ABAdSlot.Builder slot(String placementId) {
        return new ABAdSlot.Builder().setContext(host).setAbPlatformId(placementId).setAdCount(1).setTimeout(5000);
    }

    protected static ABRewardInfo rewardInfo() {
        ABRewardInfo info = new ABRewardInfo();
        info.setOrientation(1);
        info.setWidth(1080);
        info.setHeight(1920);
        info.setRewardAmount(10);
        info.setRewardName("coins");
        info.setRewardUserId("u1");
        return info;
    }
}
