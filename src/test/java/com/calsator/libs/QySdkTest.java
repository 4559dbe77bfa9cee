package com.calsator.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsator.libs.bean.QYAdConfig;
import com.calsator.libs.config2.AdSdkConfig;
import com.calsator.libs.config2.ConfigManager;
import com.calsator.libs.config2.InitConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QySdkTest {

    private static StubServer server;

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
        System.setProperty("qys.adx.server", server.url("/qys/adx/"));
        System.setProperty("qys.jl.server", server.url("/qys/jl/"));
        AdSdkConfig.initialized = false;
        ConfigManager.getInstance().setConfig(null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void initFetchesConfig() throws Exception {
        System.out.println("PKG " + RuntimeEnvironment.getApplication().getPackageName());
        QYSdk.init(RuntimeEnvironment.getApplication(), new QYAdConfig.Builder().appId("qy_app_1").timeout(3000).build());
        await(() -> AdSdkConfig.initialized);
        InitConfig config = ConfigManager.getInstance().getConfig();
        assertEquals("com.diankuangjs.tjp", config.getPackageName());
    }
}
