package cn.jiguang.junion;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jiguang.junion.common.JUnionCore;
import cn.jiguang.junion.common.LocalStorage;
import cn.jiguang.junion.common.util.AppContext;
import cn.jiguang.junion.config.SdkState;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

    /**
     * The presenter a screen fragment made for itself (kept in a protected field).
     */
    @SuppressWarnings("unchecked")
    public static <P> P presenter(androidx.fragment.app.Fragment fragment) {
        try {
            java.lang.reflect.Field f = cn.jiguang.junion.common.ui.mvp.JGBaseFragment.class.getDeclaredField("presenter");
            f.setAccessible(true);
            return (P) f.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Measures and lays out a window's views at the screen size, as a frame would.
     */
    public static void layout(View root) {
        layout(root, root.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Lays the window out at the screen width and the given height (a tall window shows whole
     * lists).
     */
    public static void layout(View root, int h) {
        int w = root.getResources().getDisplayMetrics().widthPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }

    /**
     * All views of a type under root, in drawing order.
     */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        findAll(root, type, out);
        return out;
    }

    private static <T extends View> void findAll(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findAll(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Lets answers arrive and lays the window out again, a few times over.
     */
    public static void show(View root, long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 250) {
            settle(250);
            layout(root, 6000);
        }
    }

    /**
     * The texts of the shown text views under root, in drawing order.
     */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Lets queued main-thread work and answers in flight finish; the main clock moves with real
     * time, so delayed work runs too.
     */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
