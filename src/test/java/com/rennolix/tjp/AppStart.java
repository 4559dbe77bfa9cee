package com.rennolix.tjp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start, not a test (README: `mvn -B test -Dtest=AppStart [-Dtaps=同意,我的] [-Dport=8901]`):
 * starts the stand-in server, boots the app from its manifest (MyApp, then the launcher), prints
 * what each screen shows and writes it to target/screens/N.png, tapping the texts -Dtaps lists one
 * after another; an entry "hint=value" types the value into the field with that hint.
 */
@RunWith(Screens.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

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
            if (text.contains("=")) {
                System.out.println("-- type " + text);
                screens.type(text.substring(0, text.indexOf('=')), text.substring(text.indexOf('=') + 1));
                continue;
            }
            System.out.println("-- tap " + text);
            screens.tap(text);
            show(screens, n++, screens.await(2500));
        }
    }

    private static void show(Screens screens, int n, Activity top) throws Exception {
        if (top == null) {
            System.out.println("== (no screen)");
            return;
        }
        File png = new File("target/screens/" + n + ".png");
        screens.shot(png);
        System.out.println("== " + top.getClass().getName() + " (" + png + ")");
        if (screens.asking() != null) {
            System.out.println("   (the system asks for " + screens.asking() + ": 允许 / 拒绝)");
        }
        for (String text : screens.texts()) {
            System.out.println("   " + text);
        }
    }
}
