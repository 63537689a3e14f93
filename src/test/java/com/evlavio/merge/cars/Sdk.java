package com.evlavio.merge.cars;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evlavio.engine.VehicleSelector;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared by the SDK tests: the SDK's server serving two bodies, the stats server, and the game's
 * side as it runs: Turbo on an activity, the JS it gets and the records sent.
 */
final class Sdk {
    final MockWebServer server;
    final MockWebServer stats = new MockWebServer();
    final Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
    final Turbo turbo;
    private final int firstScript = Cocos2dxJavascriptJavaBridge.scripts().size();
    private final StringBuffer records = new StringBuffer();

    /** Serves the config at /config and the control at /control, and records at /stats. */
    Sdk(String config, String control) throws Exception {
        restart();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().startsWith("/config") ? config : control);
            }
        });
        server.start();
        stats.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                records.append(request.getBody().readUtf8());
                return new MockResponse();
            }
        });
        stats.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("TurboSetting", Context.MODE_PRIVATE).edit()
                .putString("stats_url", stats.url("/stats").toString()).commit();
        turbo = new Turbo(server.url("/config").toString(), server.url("/control").toString());
    }

    static String body(String name) throws Exception {
        try (InputStream in = Sdk.class.getResourceAsStream("/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Sets the SDK up as the game does, and waits for the control data. */
    Sdk setup() throws Exception {
        turbo.setupPromotions(activity, "key", "dev", "ad", "US", "true", "", "gp");
        await(() -> Venatory.Aurated.control != null);
        return this;
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The JS callbacks this test gave the game, in order, as "name:payload". */
    String scripts() {
        StringBuilder all = new StringBuilder();
        List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts();
        for (String script : scripts.subList(firstScript, scripts.size())) {
            all.append(script, script.indexOf("callMaker.") + 10, script.indexOf('(')).append(':');
            String payload = script.substring(script.indexOf('(') + 2, script.length() - 2);
            all.append(VehicleSelector.decode64(payload)).append('\n');
        }
        return all.toString();
    }

    /** The payload of this test's last JS call of the function, waiting for one. */
    JSONObject script(String function) throws Exception {
        await(() -> scripts().contains(function + ":"));
        String from = scripts().substring(scripts().lastIndexOf(function + ":") + function.length() + 1);
        return new JSONObject(from.substring(0, from.indexOf('\n')));
    }

    /** Whether the stats server has received a record of that name. */
    boolean recorded(String name) {
        return records.indexOf("\"name\":\"" + name + "\"") >= 0;
    }

    /** Lets the loads still running end, as they would in the app, before the next test. */
    static void settle() {
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    static String storedConfig() {
        return Venatory.Unvariedly.Footscald(RuntimeEnvironment.getApplication()).Footscald("config", null);
    }

    /** What a new process starts without: the loaded config, control data and cached ads. */
    static void restart() {
        Welrerel.Bridaro_2.Footscald.Footscald = null;
        Venatory.Aurated.control = null;
        Welrerel.Garberix_2.Bridaro.clear();
    }
}
