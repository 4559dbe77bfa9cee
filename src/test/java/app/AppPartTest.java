package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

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
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ad.config.AdConfigManager;
import app.ad.config.PlatformConfig;
import app.analytics.util.ApiStats;
import app.analytics.util.DeviceInfo;
import app.download.service.DownloadService;
import app.net.api.ApiLogCallback;
import app.net.api.ApiService;
import app.network.HttpRequest;
import app.network.HttpResponse;
import app.network.ResponseCallback;
import stubserver.StubServer;

/**
 * The joined jobs of app.*: the APK download service with its provider, the stats report, the
 * error log behind the mediation config, the device upload, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPartTest {

    private static StubServer server;
    private Application app;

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
        System.setProperty("app.analytics.server", server.url("/fad/analytics/"));
        System.setProperty("app.api.server", server.url("/fad/api/"));
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots it read in a static cache, and each test has other folders.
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

    private Intent download(String name) {
        return new Intent(app, DownloadService.class).putExtra("apk_url", server.url("/fad/files/" + name)).putExtra("apk_name", "Demo");
    }

    /** Waits for the installer intent and returns what the file of its content uri holds. */
    private String installed() throws Exception {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri uri = intent.getData();
        assertEquals("content://com.diankuangjs.tjp.FADFileProvider", uri.getScheme() + "://" + uri.getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("/fad_files_download/demo.apk", uri.getPath());
        return Files.readString(new File(app.getFilesDir(), "FADDOWNLOAD/demo.apk").toPath());
    }

    @Test
    public void newDownloadOpensTheInstallerThroughTheProvider() throws Exception {
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(download("demo.apk"), 0, 1);
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        String apk = installed();
        assertEquals(Files.readString(new File("stubs/data/fad/files/demo.apk").toPath()), apk);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileAlreadyThereIsInstalledAtOnce() throws Exception {
        File dir = new File(app.getFilesDir(), "FADDOWNLOAD");
        dir.mkdirs();
        Files.writeString(new File(dir, "demo.apk").toPath(), "kept");
        Robolectric.buildService(DownloadService.class, download("demo.apk")).create().startCommand(0, 1);
        assertEquals("kept", installed());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void secondStartWhileRunningOnlySaysSo() throws Exception {
        // Called straight, so that no idling of the main looper lets a fast download end first.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        service.onStartCommand(download("demo.apk"), 0, 1);
        service.onStartCommand(download("demo.apk"), 0, 2);
        assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
        installed();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linkWithoutAFileExtensionStillStarts() throws Exception {
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(download("demo"), 0, 1);
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void statsReportReachesTheServer() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AD_MediumCode", "M1").commit();
        ApiStats.reportInfoWithChannel(app, 9, "POS_STATS", "splash shown");
        JSONObject report = awaitRecord("analytics", "Total", "POS_STATS");
        assertEquals("M1", report.getString("MediumCode"));
        assertEquals(app.getPackageName(), report.getString("PackageName"));
        assertEquals(2, report.getInt("TotalType"));
        assertEquals(9, report.getInt("PositionType"));
        assertEquals("splash shown", new JSONObject(report.getString("Data")).getString("Description"));
    }

    @Test
    public void configPicksByWeightAndItsMissGoesToTheErrorLog() throws Exception {
        JSONArray platforms = new JSONArray()
                .put(new JSONObject("{AdPlatform:1,AppID:'a',OrderIndex:1,PositionCode:'B1',Proportion:2}"))
                .put(new JSONObject("{AdPlatform:4,AppID4:'f',OrderIndex:2,PositionCode:'B1',Proportion:3}"));
        AdConfigManager config = new AdConfigManager(new JSONArray().put(new JSONObject().put("AdType", 0).put("Data", new JSONObject().put("B1", platforms))));
        PlatformConfig first = config.pickBannerPlatform(7, "B1");
        assertEquals("a", first.appId);
        assertEquals("f", config.pickBannerPlatform(10, "B1").appId);
        assertEquals("f", config.getBannerNextPlatform("B1", first).appId);
        assertNull(config.pickBannerPlatform(1, "NONE"));
        assertTrue(awaitRecord("analytics", "Logs", "NONE").getString("Description").contains("banner未找到任何配置[NONE]"));
    }

    @Test
    public void configPicksFromTheRequestedPositionAfterAnother() throws Exception {
        JSONObject data = new JSONObject()
                .put("B1", new JSONArray().put(new JSONObject("{AdPlatform:1,AppID:'a',OrderIndex:1,PositionCode:'B1',Proportion:1}")))
                .put("B2", new JSONArray().put(new JSONObject("{AdPlatform:1,AppID:'b',OrderIndex:1,PositionCode:'B2',Proportion:1}")));
        AdConfigManager config = new AdConfigManager(new JSONArray().put(new JSONObject().put("AdType", 0).put("Data", data)));
        assertEquals("a", config.pickBannerPlatform(1, "B1").appId);
        assertEquals("b", config.pickBannerPlatform(1, "B2").appId);
    }

    @Test
    public void deviceUploadReachesTheServer() throws Exception {
        ApiService.uploadDevice(DeviceInfo.getDeviceInfo(app).put("phone_model", "DEVICE_TEST").toString(), new ApiLogCallback(ApiService.getInstance()));
        assertEquals(android.os.Build.VERSION.SDK_INT, awaitRecord("api", "Device", "DEVICE_TEST").getInt("sdk_int"));
    }

    @Test
    public void aBodyCutOffMidwayEndsInAnErrorNotAnAnswer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket client = socket.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    while (!request.readLine().isEmpty()) {
                    }
                    // One chunk of the body, then the connection drops.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\n{\"a\":\r\n".getBytes(StandardCharsets.UTF_8));
                } catch (IOException ignored) {
                }
            }).start();
            List<Object> results = new ArrayList<>();
            HttpRequest.create(new HttpRequest.RequestBuilder().setUrl("http://127.0.0.1:" + socket.getLocalPort() + "/ad"), new ResponseCallback() {
                @Override
                public void onSuccess(HttpResponse response) {
                    results.add(response.body);
                }

                @Override
                public void onError(Throwable throwable) {
                    results.add(throwable);
                }
            }).send();
            await(() -> !results.isEmpty());
            assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof IOException);
        }
    }

    /** Waits until the server has recorded, under host and path, a body that names key. */
    private static JSONObject awaitRecord(String host, String path, String key) throws Exception {
        for (int i = 0; i < 500; i++) {
            try (InputStream in = new URL(server.url("/fad/" + host + "/records")).openStream()) {
                JSONArray list = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONArray(path);
                for (int j = 0; list != null && j < list.length(); j++) {
                    if (list.getJSONObject(j).toString().contains(key)) {
                        return list.getJSONObject(j);
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing recorded for " + key);
    }
}
