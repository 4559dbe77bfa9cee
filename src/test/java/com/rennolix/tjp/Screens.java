package com.rennolix.tjp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.TextView;
import android.widget.VideoView;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Runs the app as a person would under Robolectric: the activities it starts form a stack (a
 * result goes back to the screen below when one finishes), a tap goes to the view showing a text,
 * and the visible texts and a PNG of the screen can be read off. The start (AppStart) and the
 * app's tests use it.
 */
public class Screens {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** What the app handed to other apps (dialer, installer, browser…), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /** The clock's time each video given a source was prepared at; -1 once it completed. */
    private final Map<VideoView, Long> videos = new HashMap<>();

    /** Binds FileDownloader's service as the system does (Robolectric's bindService hands out no binder). */
    public Screens() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
    }

    /** Starts the stand-in server and points every server property of the app and its SDKs at it. */
    public static StubServer server(int port) throws IOException {
        StubServer server = new StubServer(port, new File("stubs/data"));
        System.setProperty("yz.server", server.url("/yz"));
        System.setProperty("byn.server", server.url("/byn"));
        System.setProperty("taskcenter.server", server.url("/taskcenter/"));
        System.setProperty("birds.server", server.url("/birds/"));
        System.setProperty("topflow.server", server.url("/topflow/"));
        System.setProperty("qys.adx.server", server.url("/qys/adx/"));
        System.setProperty("qys.jl.server", server.url("/qys/jl/"));
        for (String host : new String[]{"config", "conf", "api", "static", "show", "data"}) {
            System.setProperty("junion." + host + ".server", server.url("/junion/" + host));
        }
        return server;
    }

    /** Runs a test class with the stand-in server started before the app (MyApp calls it in onCreate). */
    public static class Runner extends org.robolectric.RobolectricTestRunner {
        public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
            try {
                server(Integer.getInteger("port", 0));
            } catch (IOException e) {
                throw new org.junit.runners.model.InitializationError(e);
            }
        }
    }

    /** Opens the manifest's launcher activity, as the home screen does. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity start(Intent intent) {
        push(intent, -1);
        return settle(0);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Runs the main looper for the given time, then follows what was started and finished. */
    public Activity settle(long millis) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i == 0 ? millis : 0));
            for (View root : roots()) {
                play(root);
            }
            if (!follow()) {
                break;
            }
        }
        return top();
    }

    /** Lets the given time pass, on the clock and for the server's answers to arrive and be handled. */
    public Activity await(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
            settle(50);
        }
        return top();
    }

    /**
     * Plays each video given a source as a device would (Robolectric's VideoView plays nothing):
     * prepared at once, completed after two seconds of the clock.
     */
    private void play(View view) {
        if (view instanceof VideoView) {
            ShadowVideoView video = shadowOf((VideoView) view);
            Long prepared = videos.get(view);
            if (prepared == null && (video.getVideoPath() != null || video.getVideoURIString() != null)) {
                videos.put((VideoView) view, SystemClock.uptimeMillis());
                if (video.getOnPreparedListener() != null) {
                    video.getOnPreparedListener().onPrepared(null);
                }
            } else if (prepared != null && prepared >= 0 && SystemClock.uptimeMillis() - prepared >= 2000) {
                videos.put((VideoView) view, -1L);
                if (video.getOnCompletionListener() != null) {
                    video.getOnCompletionListener().onCompletion(null);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                play(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).controller.pause().stop();
            }
            stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), intent, requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean follow() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            if (intent.getComponent() == null) {
                intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
            }
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                outside.add(intent);
                continue;
            }
            push(intent, started.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            if (!entry.controller.get().isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            Activity done = entry.controller.get();
            entry.controller.pause().stop().destroy();
            if (i > 0 && entry.requestCode >= 0) {
                Activity below = stack.get(i - 1).controller.get();
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, below, "onActivityResult",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, entry.requestCode),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, shadowOf(done).getResultCode()),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(done).getResultIntent()));
            }
            if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
                stack.get(stack.size() - 1).controller.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    /** The root views a person sees: the top activity's window, then a showing dialog over it. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    /** The texts shown, in layout order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown view whose text is the given one (or, failing that, contains it); dialogs first. */
    public View find(String text) {
        List<View> roots = roots();
        for (boolean exact : new boolean[]{true, false}) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View view = find(roots.get(i), text, exact);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    static View find(View view, String text, boolean exact) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view of the given type on the top screen. */
    public <T extends View> T find(Class<T> type) {
        return find(top().getWindow().getDecorView(), type);
    }

    /** The first shown view of the given type in the tree under the view (the view included). */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The system's permission question the top screen is waiting on, or null. */
    public String asking() {
        ShadowActivity.PermissionsRequest request = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        return request == null || answered.contains(request) ? null : String.join(",", request.requestedPermissions);
    }

    private final List<Object> answered = new ArrayList<>();

    /** Answers the system's permission question as a person would (允许 grants, 拒绝 refuses). */
    public Activity answer(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return settle(0);
    }

    /** Types the value into the shown field whose hint is the given one. */
    public void type(String hint, String value) {
        for (View root : roots()) {
            android.widget.EditText field = field(root, hint);
            if (field != null) {
                field.setText(value);
                return;
            }
        }
        throw new AssertionError("no field hints \"" + hint + "\" on " + top().getClass().getSimpleName());
    }

    /** Types the value into the shown field with the given id; dialogs first. */
    public void type(int id, String value) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found instanceof android.widget.EditText && found.isShown()) {
                ((android.widget.EditText) found).setText(value);
                return;
            }
        }
        throw new AssertionError("no field " + id + " on " + top().getClass().getSimpleName());
    }

    private static android.widget.EditText field(View view, String hint) {
        if (view instanceof android.widget.EditText && view.isShown() && hint.contentEquals(String.valueOf(((android.widget.EditText) view).getHint()))) {
            return (android.widget.EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the view showing the text, or for "#name" the shown view with the id R.id.name (its
     * nearest clickable ancestor takes the tap).
     */
    public Activity tap(String text) {
        if (asking() != null && (text.equals("允许") || text.equals("拒绝"))) {
            return answer(text.equals("允许"));
        }
        View view = text.startsWith("#") ? byId(text.substring(1)) : find(text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" on " + top().getClass().getSimpleName() + ": " + texts());
        }
        return tap(view);
    }

    private View byId(String name) {
        try {
            int id = R.id.class.getField(name).getInt(null);
            List<View> roots = roots();
            for (int i = roots.size() - 1; i >= 0; i--) {
                View view = shown(roots.get(i), id);
                if (view != null) {
                    return view;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The shown view with the id in the tree under the view (a hidden one with it is passed by). */
    private static View shown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Activity tap(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target.hasOnClickListeners() ? target : view).performClick();
        return settle(0);
    }

    /** A tap's request for the url in the main frame, as a WebView hands it to its client. */
    public static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /** Writes the top screen (and a showing dialog over it) to a PNG file. */
    public void shot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View view : roots()) {
            view.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
