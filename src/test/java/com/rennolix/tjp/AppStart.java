package com.rennolix.tjp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

/**
 * The start, not a test (README: `mvn -B test -Dtest=AppStart [-Dtaps=同意,我的] [-Dport=8901]`):
 * starts the stand-in server, boots the app from its manifest (MyApp, then the launcher), prints
 * what each screen shows and writes it to target/screens/N.png, tapping the texts -Dtaps lists one
 * after another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final StubServer SERVER = startServer();

    private static StubServer startServer() {
        try {
            return Screens.server(Integer.getInteger("port", 8901));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        Screens screens = new Screens();
        screens.launch();
        show(screens, 0, screens.await(2500));
        String taps = System.getProperty("taps", "");
        int n = 1;
        for (String text : taps.split(",")) {
            if (text.isEmpty()) {
                continue;
            }
            System.out.println("-- tap " + text);
            screens.tap(text);
            show(screens, n++, screens.await(2500));
        }
        SERVER.stop();
    }

    private static void show(Screens screens, int n, Activity top) throws Exception {
        File png = new File("target/screens/" + n + ".png");
        screens.shot(png);
        System.out.println("== " + (top == null ? "(no screen)" : top.getClass().getName()) + " (" + png + ")");
        for (String text : screens.texts()) {
            System.out.println("   " + text);
        }
    }
}
