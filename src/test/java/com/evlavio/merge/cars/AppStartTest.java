/*
 * Robolectric tests of app start-up through Launcher. The activity registers itself and a
 * CrashReporter, and resumes the game through a bridge script; two "MaintainSignalInterval"
 * records follow only later. Pausing records the time spent, and a touch becomes one "u_on_touch"
 * record. An uncaught error on the GL thread is reported and a new activity is started. Saving
 * instance state sends the waiting records as one request. Records are read back through
 * Launcher.records, and Sdk.await polls until a condition holds.
 */
package com.evlavio.merge.cars;

import static com.evlavio.merge.cars.launch.Launcher.records;
import static com.evlavio.merge.cars.launch.Launcher.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.evlavio.engine.EngineFactory;
import com.evlavio.merge.cars.launch.Launcher;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRegistersAndResumeWaitsForSetup() throws Exception {
        // EngineFactory.flag is static and shared across tests, so it is reset before this start.
        EngineFactory.flag = false;
        // Remembers how many bridge scripts already ran, so only scripts from this start are
        // searched.
        int from = Cocos2dxJavascriptJavaBridge.scripts().size();
        AppActivity activity = Launcher.start();
        assertSame(activity, AppActivity.activity);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        Sdk.await(() -> Cocos2dxJavascriptJavaBridge.scripts().subList(from, Cocos2dxJavascriptJavaBridge.scripts().size())
                .contains(Predictively.Demagnetised() + "callMaker.cocosGameResumed()"));
        // Zero right after the resume script shows these records wait for setup instead of being
        // sent with the resume.
        assertEquals(0, records("MaintainSignalInterval").size());
        Sdk.await(() -> records("MaintainSignalInterval").size() == 2);
    }

    @Test
    public void pauseRecordsTheTimeSpent() throws Exception {
        Launcher.start();
        // The lower bound checked on SpecifyIntervalBorders below rests on this 300 ms settle
        // before pausing.
        settle(300);
        Launcher.controller.pause();
        Sdk.await(() -> records("RecordExitInstant").size() == 2);
        JSONObject params = records("RecordExitInstant").get(0).getJSONObject("params");
        assertTrue(params.getLong("SpecifyIntervalBorders") >= 300);
    }

    @Test
    public void touchGestureIsOneRecord() throws Exception {
        Launcher.touch(Launcher.start(), 120, 340);
        Sdk.await(() -> records("u_on_touch").size() == 1);
        JSONObject params = records("u_on_touch").get(0).getJSONObject("params");
        assertEquals("120", params.getString("adx"));
        // The touch starts at 120, 340. The test expects adx to be that x, amx to be a one-value
        // list of 130, and auy to be 360.
        assertEquals("[130]", params.getString("amx"));
        assertEquals("360", params.getString("auy"));
    }

    @Test
    public void uncaughtExceptionIsReportedThenRelaunches() throws Exception {
        AppActivity activity = Launcher.start();
        activity.runOnGLThread(() -> {
            throw new IllegalStateException("engine crash");
        });
        Sdk.await(() -> !records("Crash_Report").isEmpty());
        assertTrue(records("Crash_Report").get(0).getJSONObject("params").getString("err_msg").contains("engine crash"));
        // A queued start of a new activity is taken as the relaunch after the report.
        Sdk.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void savingStateSendsWhatWaitsAsOneBatch() throws Exception {
        Launcher.start();
        settle(1500);
        int before = Launcher.stats.getRequestCount();
        // Sent at once: before the batch's own delay would send them.
        long deadline = System.currentTimeMillis() + EngineFactory.SEND_DELAY_MS - 100;
        EngineFactory.submitSingleRecord("first", null);
        EngineFactory.submitSingleRecord("second", null);
        Launcher.controller.saveInstanceState(new Bundle());
        while (records("second").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // Exactly one more request shows that both records left in a single batch.
        assertEquals(before + 1, Launcher.stats.getRequestCount());
        assertEquals(1, records("first").size());
        assertEquals(1, records("second").size());
    }
}
