package com.footscald.graverobber;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Shared by the SDK tests: the served bodies, a set-up as Turbo's, waiting, and a clean start. */
final class Sdk {

    static String body(String name) throws Exception {
        try (InputStream in = Sdk.class.getResourceAsStream("/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Serves the config at /config and the control at /control. */
    static MockWebServer serve(String config, String control) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().startsWith("/config") ? config : control);
            }
        });
        server.start();
        return server;
    }

    /** Sets the SDK up as Turbo.setupPromotions does, with events going to the list. */
    static void setup(MockWebServer server, List<String> events) {
        Miritia_2.initialize(new Miritia_2.Builder()
                .setDebug(false)
                .setContext(RuntimeEnvironment.getApplication())
                .setConfigUrl(server.url("/config").toString())
                .setControlUrl(server.url("/control").toString())
                .setConfigFile("gear")
                .setController((name, params) -> events.add(name))
                .setMaxKey("key").setDevId("dev").setAdId("ad").setRegion("US").setExtra("").setChannel("gp")
                .build());
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static String storedConfig() {
        return Venatory.Unvariedly.Footscald(RuntimeEnvironment.getApplication()).Footscald("config", null);
    }

    /** What a new process starts without: the loaded config and control data. */
    static void restart() {
        Welrerel.Bridaro_2.Footscald.Footscald = null;
        Venatory.Aurated.control = null;
    }
}
