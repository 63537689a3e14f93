/*
 * Runs the app inside Robolectric under JUnit and drives it from the command line. main passes its
 * arguments through the launcher.calls system property to the single test, run(). run() calls
 * start(), which starts two local HTTP servers, writes their URLs into the app's TurboSetting
 * preferences and builds AppActivity. Each step is then either a host event or a reflective call
 * to a static AppActivity method, followed by settle(). After each step, only what is new since
 * the last one is printed: bridge scripts, stats records, permission requests, notifications,
 * shortcuts, started activities and the Demagnetised page state.
 */
package com.evlavio.merge.cars.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.evlavio.engine.R;
import com.evlavio.merge.cars.AppActivity;
import com.evlavio.merge.cars.Demagnetised;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The run command (see README.md). Starts the app in Robolectric, its host, and plays the
 * engine's part: local stand-ins for the game's stats server and the ad SDK's server (serving
 * config.json and control.json from beside this file), the app and its activity, then the calls
 * given on the command line, printing each script that reached the game's JS and each record that
 * reached the stats server. Tests start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Both servers are replaced on every start(), and the previous pair is shut down first, so
     * tests that call start() again get fresh servers.
     */
    public static MockWebServer stats;
    public static MockWebServer sdk;
    /**
     * Appended on the stats server's dispatcher thread and read on the test thread, so every
     * access locks on the list itself.
     */
    public static final List<JSONObject> records = new ArrayList<>();
    public static ActivityController<AppActivity> controller;

    /**
     * The arguments are joined with spaces and split again on whitespace in run(), so an argument
     * that holds spaces becomes several steps.
     */
    public static void main(String[] args) {
        System.setProperty("launcher.calls", String.join(" ", args));
        // Only the first failure's trace is printed before exiting with status 1; any later
        // failures are not shown.
        for (Failure failure : new JUnitCore().run(Launcher.class).getFailures()) {
            System.out.println(failure.getTrace());
            System.exit(1);
        }
        System.exit(0);
    }

    /** Starts the servers, points the app's settings at them and starts the activity. */
    public static AppActivity start() throws Exception {
        // Both servers are always created together, so a non-null stats also means sdk exists.
        if (stats != null) {
            stats.shutdown();
            sdk.shutdown();
        }
        records.clear();
        stats = new MockWebServer();
        stats.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // Each request body must be a JSON array of record objects; if an element is
                    // not an object, the request gets 400, but the elements added before it stay
                    // in records.
                    JSONArray batch = new JSONArray(request.getBody().readUtf8());
                    synchronized (records) {
                        for (int i = 0; i < batch.length(); i++) {
                            records.add(batch.getJSONObject(i));
                        }
                    }
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(400);
                }
                return new MockResponse();
            }
        });
        sdk = new MockWebServer();
        sdk.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A path containing "control" gets control.json; every other path, including
                // /config, gets config.json.
                return new MockResponse().setBody(body(request.getPath().contains("control") ? "control.json" : "config.json"));
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the URLs are stored before the activity is built below
        // and reads them.
        app.getSharedPreferences("TurboSetting", Activity.MODE_PRIVATE).edit()
                .putString("stats_url", stats.url("/stats").toString())
                .putString("config_url", sdk.url("/config").toString())
                .putString("control_url", sdk.url("/control").toString())
                .commit();
        // setup() takes the activity through its launch lifecycle before returning, then settle
        // gives its startup work 500 ms.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        settle(500);
        return controller.get();
    }

    public static String body(String name) {
        // The name is resolved from the classpath root; a missing resource makes in null, and the
        // resulting exception is rethrown as IllegalStateException carrying the name.
        try (InputStream in = Launcher.class.getResourceAsStream("/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** Lets the loopers and the network run: the main looper's clock moves on with real time. */
    public static void settle(long millis) throws InterruptedException {
        // Each round advances the main looper's clock 50 ms and then sleeps 50 ms of real time, so
        // network threads and posted tasks progress together. For example, settle(1500) runs 30
        // rounds, and settle(120) runs 3 rounds because the count rounds up.
        for (long waited = 0; waited < millis; waited += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // Runs whatever became due during the last sleep.
        ShadowLooper.idleMainLooper();
    }

    /** Records that reached the stats server, by name. */
    public static List<JSONObject> records(String name) {
        // A copy is returned, so callers can iterate it without holding the lock.
        List<JSONObject> found = new ArrayList<>();
        synchronized (records) {
            for (JSONObject record : records) {
                if (name.equals(record.optString("name"))) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    /** A JS call as Cocos's reflection bridge makes it: a public static method, strings and numbers. */
    public static Object call(String name, String... args) throws Exception {
        // The first public static method with a matching name and argument count wins; inherited
        // public methods are included.
        for (Method method : AppActivity.class.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.getName().equals(name)
                    && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                Class<?>[] types = method.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    // Parameters other than String, boolean and int are parsed as float. For
                    // example, "true" becomes Boolean.TRUE for a boolean, and "3" becomes 3.0f for
                    // a float.
                    values[i] = types[i] == String.class ? args[i]
                            : types[i] == boolean.class ? (Object) Boolean.parseBoolean(args[i])
                            : types[i] == int.class ? (Object) Integer.parseInt(args[i])
                            : (Object) Float.parseFloat(args[i]);
                }
                // The target is null because the method is static; an exception thrown by the
                // method arrives wrapped in InvocationTargetException.
                return method.invoke(null, values);
            }
        }
        throw new IllegalArgumentException("no JS call " + name + " with " + args.length + " arguments");
    }

    /** One touch gesture: down at (x, y), a move, up. */
    public static void touch(Activity activity, float x, float y) {
        // All three events share the down time. The move comes 20 ms later and the up 40 ms later,
        // each offset further, so touch(a, 100, 200) goes 100,200 then 110,210 then 120,220: a
        // short drag, not a still tap.
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x + 10, y + 10, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, x + 20, y + 20, 0));
    }

    @Test
    public void run() throws Exception {
        // These counters mark how much of each ever-growing list has already been printed.
        int scriptsShown = 0;
        int recordsShown = 0;
        int notificationsShown = 0;
        Object permissionShown = null;
        // Starts as the string of an empty list, so no shortcuts after launch prints nothing.
        String shortcutsShown = "[]";
        Demagnetised page = null;
        AppActivity activity = start();
        Application app = RuntimeEnvironment.getApplication();
        // "@start" comes first so the state after launch is printed; with no calls, it is the only
        // step. For example, "a:1,2 @pause" gives @start, a:1,2 and @pause.
        for (String step : ("@start " + System.getProperty("launcher.calls", "")).trim().split("\\s+")) {
            String name = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            // split with -1 keeps empty fields, so "f:1,,x" gives ["1", "", "x"], "f:" gives one
            // empty argument, and a step without a colon gives none.
            String[] args = step.contains(":") ? step.substring(step.indexOf(':') + 1).split(",", -1) : new String[0];
            System.out.println("== " + step);
            switch (name) {
                case "@start":
                    break;
                case "@pause":
                    controller.pause();
                    break;
                case "@resume":
                    controller.resume();
                    break;
                case "@touch":
                    touch(activity, Float.parseFloat(args[0]), Float.parseFloat(args[1]));
                    break;
                case "@save":
                    controller.saveInstanceState(new Bundle());
                    break;
                case "@grant":
                case "@deny":
                    // The user answers the permission dialog.
                    boolean granted = name.equals("@grant");
                    if (granted) {
                        // The shadow grants the permission before the callback, so a permission
                        // check made inside the callback already sees it.
                        Shadows.shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
                    }
                    activity.onRequestPermissionsResult(1247, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
                    break;
                case "@load":
                    // The page's web engine finishes loading it.
                    WebView web = page.webView;
                    // Progress reaches 100 before the finished callback, the order in which a
                    // loading page reports them.
                    Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
                    Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
                    break;
                case "@back":
                    page.onBackPressed();
                    break;
                case "@crash":
                    // The exception is thrown on the GL thread; after 4000 ms here, the common
                    // settle below still runs for another 1500 ms.
                    activity.runOnGLThread(() -> {
                        throw new IllegalStateException("engine crash");
                    });
                    settle(4000);
                    break;
                default:
                    call(name, args);
            }
            // Game calls get 6000 ms to settle, host events 1500 ms.
            settle(name.startsWith("@") ? 1500 : 6000);
            List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts();
            // Only the entries past scriptsShown are printed, which relies on the bridge's list
            // only ever growing.
            for (; scriptsShown < scripts.size(); scriptsShown++) {
                System.out.println("JS:     " + scripts.get(scriptsShown));
            }
            synchronized (records) {
                for (; recordsShown < records.size(); recordsShown++) {
                    JSONObject record = records.get(recordsShown);
                    System.out.println("RECORD: " + record.optString("name") + " " + record.optJSONObject("params"));
                }
            }
            // What the host shows.
            Object permission = Shadows.shadowOf(activity).getLastRequestedPermission();
            // Compared by identity, so the same request object prints once, while a new request
            // with the same permissions prints again.
            if (permission != null && permission != permissionShown) {
                permissionShown = permission;
                ShadowActivity.PermissionsRequest request = (ShadowActivity.PermissionsRequest) permission;
                System.out.println("HOST:   permission asked " + Arrays.toString(request.requestedPermissions) + " code " + request.requestCode);
            }
            List<Notification> notifications = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            for (; notificationsShown < notifications.size(); notificationsShown++) {
                Notification notification = notifications.get(notificationsShown);
                // The notification's custom view is inflated into a throwaway FrameLayout, only so
                // that its three text views can be read.
                View shown = notification.contentView.apply(app, new FrameLayout(app));
                System.out.println("HOST:   notification channel " + notification.getChannelId() + ", ongoing "
                        + ((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0) + ": "
                        + ((TextView) shown.findViewById(R.id.tv_title)).getText() + " / "
                        + ((TextView) shown.findViewById(R.id.tv_desc)).getText() + " / "
                        + ((TextView) shown.findViewById(R.id.tv_btn)).getText());
            }
            List<String> shortcuts = new ArrayList<>();
            for (ShortcutInfoCompat shortcut : ShortcutManagerCompat.getDynamicShortcuts(app)) {
                shortcuts.add(shortcut.getId() + "=" + shortcut.getShortLabel());
            }
            // The id=label list is compared as a string and printed only when it changes,
            // including a change back to empty.
            if (!shortcuts.toString().equals(shortcutsShown)) {
                shortcutsShown = shortcuts.toString();
                System.out.println("HOST:   shortcuts " + shortcutsShown);
            }
            // Drains every activity started since the last step. An intent for Demagnetised is
            // built through setup() and replaces any earlier page.
            for (Intent started; (started = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("HOST:   started " + started);
                if (started.getComponent() != null && started.getComponent().getClassName().equals(Demagnetised.class.getName())) {
                    page = Robolectric.buildActivity(Demagnetised.class, started).setup().get();
                }
            }
            // Once a page has opened, its state is printed after every later step, including after
            // it is closing.
            if (page != null) {
                System.out.println("HOST:   page " + page.webView.getUrl() + ", loading dialog "
                        + (page.loadingDialog.isShowing() ? "shown" : "dismissed") + ", progress bar "
                        + (page.findViewById(R.id.page_progress).getVisibility() == View.VISIBLE ? "shown" : "hidden")
                        + (page.isFinishing() ? ", closed" : ""));
            }
        }
    }
}
