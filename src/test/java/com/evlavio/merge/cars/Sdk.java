/*
 * These are the steps the SDK tests share. reset clears the SDK's static state, and setup resets,
 * starts the app and issues setupPromotions with the game's arguments. await polls by running the
 * looper in 50 ms steps. launch notes how many scripts the JS bridge holds, calls launchPromo, and
 * waits until ended sees a session-end or failure callback past that index. js then decodes every
 * callback from that index on.
 */
package com.evlavio.merge.cars;

import static org.junit.Assert.assertTrue;

import com.evlavio.engine.VehicleSelector;
import com.evlavio.merge.cars.launch.Launcher;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * What the tests need beside the Launcher: the SDK's static state reset, waiting for a
 * condition, and the JS callbacks of a launchPromo decoded.
 */
final class Sdk {

    /** What a new process starts without: the loaded config and control data, cached and loading ads. */
    static void reset() throws Exception {
        Welrerel.ConfigHolder.config.Footscald = null;
        Venatory.SlotControl.control = null;
        Welrerel.AdCache.ads.clear();
        // loading is private, so reflection reaches it; get(null) works because the field is
        // static.
        Field loading = Venatory.WaterfallLoader.class.getDeclaredField("loading");
        loading.setAccessible(true);
        ((Set<?>) loading.get(null)).clear();
    }

    /** Starts the app and sets the SDK up as the game's JS does, waiting for the control data. */
    static AppActivity setup() throws Exception {
        reset();
        AppActivity activity = Launcher.start();
        Launcher.call("setupPromotions", "max-key", "dev-1", "US", "true", "", "gp");
        await(() -> Venatory.SlotControl.control != null);
        return activity;
    }

    /** Runs the main looper until done holds, for at most eight seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 160 steps of 50 ms make the eight seconds; the assert after the loop fails the test when
        // done never held.
        for (int i = 0; i < 160 && !done.getAsBoolean(); i++) {
            Launcher.settle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The JS callbacks since the first from, by function, in order, each with its last payload decoded. */
    static Map<String, JSONObject> js(int from) throws Exception {
        // A LinkedHashMap keeps first arrival order, so a function called twice keeps its first
        // position but its last payload; an empty payload maps to an empty object so it still gets
        // an entry.
        Map<String, JSONObject> got = new LinkedHashMap<>();
        List<String> scripts = Cocos2dxJavascriptJavaBridge.scripts();
        for (String script : scripts.subList(from, scripts.size())) {
            // The code reads the text between the parentheses minus one character on each side,
            // and nothing may follow the closing parenthesis. For example, a script ending in
            // callMaker.x("abc") gives payload abc, and the name starts 10 characters past
            // "callMaker.", giving x.
            String payload = script.substring(script.indexOf('(') + 2, script.length() - 2);
            got.put(script.substring(script.indexOf("callMaker.") + 10, script.indexOf('(')),
                    new JSONObject(payload.isEmpty() ? "{}" : VehicleSelector.decode64(payload)));
        }
        return got;
    }

    /** launchPromo as the game's JS calls it; its JS callbacks once the session ended or failed. */
    static Map<String, JSONObject> launch(String slot) throws Exception {
        int from = Cocos2dxJavascriptJavaBridge.scripts().size();
        Launcher.call("launchPromo", slot);
        await(() -> ended(from));
        return js(from);
    }

    static boolean ended(int from) {
        try {
            // Either callback ends a launch; the checked exception is rethrown unchecked because a
            // BooleanSupplier cannot throw one.
            return js(from).containsKey("promoSessionEnded") || js(from).containsKey("promoFailureLogged");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the session's payload says the reward was earned. */
    static boolean rewarded(Map<String, JSONObject> js) throws Exception {
        // If the launch ended in promoFailureLogged, get returns null here and the call throws
        // rather than answering false.
        return js.get("promoSessionEnded").getJSONObject("RelaySpecsBundle").getBoolean("EvaluateAwardLevel");
    }

    static List<?> cached(long slotId) {
        // This is null while the slot has no entry, which is why callers test for null before
        // size.
        return (List<?>) Welrerel.AdCache.ads.get(slotId);
    }
}
