package com.evlavio.merge.cars;

import static com.evlavio.merge.cars.launch.Launcher.records;
import static com.evlavio.merge.cars.launch.Launcher.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
        EngineFactory.flag = false;
        AppActivity activity = Launcher.start();
        assertSame(activity, AppActivity.activity);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        assertTrue(Cocos2dxJavascriptJavaBridge.scripts().contains(Predictively.Demagnetised() + "callMaker.cocosGameResumed()"));
        assertEquals(0, records("MaintainSignalInterval").size());
        settle(4000);
        assertEquals(2, records("MaintainSignalInterval").size());
    }

    @Test
    public void pauseRecordsTheTimeSpent() throws Exception {
        Launcher.start();
        settle(300);
        Launcher.controller.pause();
        settle(1500);
        JSONObject params = records("RecordExitInstant").get(0).getJSONObject("params");
        assertTrue(params.getLong("SpecifyIntervalBorders") >= 300);
        assertEquals(2, records("RecordExitInstant").size());
    }

    @Test
    public void touchGestureIsOneRecord() throws Exception {
        Launcher.touch(Launcher.start(), 120, 340);
        settle(1500);
        JSONObject params = records("u_on_touch").get(0).getJSONObject("params");
        assertEquals("120", params.getString("adx"));
        assertEquals("[130]", params.getString("amx"));
        assertEquals("360", params.getString("auy"));
        assertEquals(1, records("u_on_touch").size());
    }

    @Test
    public void uncaughtExceptionIsReportedThenRelaunches() throws Exception {
        AppActivity activity = Launcher.start();
        activity.runOnGLThread(() -> {
            throw new IllegalStateException("engine crash");
        });
        settle(4500);
        assertTrue(records("Crash_Report").get(0).getJSONObject("params").getString("err_msg").contains("engine crash"));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void savingStateSendsWhatWaitsAsOneBatch() throws Exception {
        Launcher.start();
        settle(1500);
        int before = Launcher.stats.getRequestCount();
        EngineFactory.submitSingleRecord("first", null);
        EngineFactory.submitSingleRecord("second", null);
        Launcher.controller.saveInstanceState(new Bundle());
        Thread.sleep(300);
        assertEquals(before + 1, Launcher.stats.getRequestCount());
        assertEquals(1, records("first").size());
        assertEquals(1, records("second").size());
    }
}
