package cn.jiguang.junion;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.jiguang.junion.common.JUnionCore;
import cn.jiguang.junion.common.LocalStorage;
import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.config.SdkState;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared by the video SDK tests: one stand-in server for the whole run (the SDK keeps its
 * addresses in static state), and the SDK initialised once through JUnionInterface.init, with the
 * app-bound state pointed at each test's application.
 */
public final class JUnionTestSupport {

    private static StubServer server;

    private JUnionTestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(0, new File("stubs/data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (String host : new String[]{"config", "conf", "api", "static", "show", "data"}) {
            System.setProperty("junion." + host + ".server", server.url("/junion/" + host));
        }
        return server;
    }

    /**
     * Initialises the SDK as the host app does (once per run) and waits until it is ready.
     */
    public static Application initSdk() throws InterruptedException {
        server();
        Application app = RuntimeEnvironment.getApplication();
        if (SdkState.initialized) {
            AppContext.init(app);
            JUnionCore.init(app);
            LocalStorage.init(app);
        } else {
            JUnionInterface.init(app);
            await(() -> SdkState.initialized);
        }
        return app;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Lets queued main-thread work and answers in flight finish.
     */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
