/*
 * Robolectric tests of the attribution setup. initMetrics records the token and reads the install
 * referrer once, while an empty token or a null country code leaves AdjustTracker uninitialized.
 * urlStrategy maps region codes to Adjust domain lists. A saved attribution, or a fresh one, leads
 * to an adid request, and the attribution is saved under "roadSet" with "driver" set.
 * setupPromotions sends the stored "lid" as ad_id, or "" when none is stored and no advertising id
 * can be fetched.
 */
package com.evlavio.merge.cars;

import static com.evlavio.merge.cars.launch.Launcher.call;
import static com.evlavio.merge.cars.launch.Launcher.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.adjust.sdk.AdjustAttribution;
import com.evlavio.merge.cars.launch.Launcher;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetricsTest {

    private AppActivity activity;

    @Before
    public void start() throws Exception {
        // These flags are static, so they are cleared before each start or a previous test's init
        // would show through.
        AdjustTracker.initialized = false;
        AdjustTracker.adidRequested = false;
        activity = Launcher.start();
    }

    private SharedPreferences settings() {
        return activity.getSharedPreferences("TurboSetting", 0);
    }

    @Test
    public void initMetricsStartsAttributionAndReadsTheReferrer() throws Exception {
        call("initMetrics", "token-1", "us", "fb-1");
        Sdk.await(() -> !records("InspectOutcomeParts").isEmpty() && records("install_referrer").size() == 1);
        // The token is read under the key Predictively.Missort() returns, "MISSORT".
        assertEquals("token-1", records("InspectOutcomeParts").get(0).getJSONObject("params").getString(Predictively.Missort()));
        assertTrue(AdjustTracker.initialized);
        // Nothing is saved under "roadSet" here, so init asks for no adid yet.
        assertFalse(AdjustTracker.adidRequested);
    }

    @Test
    public void tokenAndCountryRules() throws Exception {
        call("initMetrics", "", "us", "fb-1");
        assertFalse(AdjustTracker.initialized);
        // A null country code also blocks init, and the token then appears in a WarnSystemError
        // record.
        AdjustTracker.init(activity, "token-2", null, "fb-1");
        assertFalse(AdjustTracker.initialized);
        Sdk.await(() -> !records("WarnSystemError").isEmpty());
        assertEquals("token-2", records("WarnSystemError").get(0).getJSONObject("params").getString(Predictively.Missort()));
        // "vilifications_501" is expected to map to two domains and "VILIFICATIONS_504" to one,
        // while "us" gets an empty list.
        assertEquals(List.of("adjust.net.in", "adjust.com"), AdjustTracker.urlStrategy(Predictively.Vilifications(501).toLowerCase()));
        assertEquals(List.of("adjust.cn"), AdjustTracker.urlStrategy(Predictively.Vilifications(504)));
        assertTrue(AdjustTracker.urlStrategy("us").isEmpty());
    }

    @Test
    public void savedAttributionAsksForTheAdidAtOnce() throws Exception {
        // commit() writes synchronously, so the saved attribution is in place before initMetrics
        // reads it.
        settings().edit().putString("roadSet", "{}").putBoolean("driver", true).commit();
        call("initMetrics", "token-1", "us", "fb-1");
        assertTrue(AdjustTracker.adidRequested);
    }

    @Test
    public void attributionGivesOneAdidRequestAndIsSaved() throws Exception {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "net-1";
        AdjustTracker.onAttribution(activity, "token-1", attribution);
        assertTrue(AdjustTracker.adidRequested);
        // Calls the listener as an adid read would, so the test does not depend on Adjust
        // answering.
        new AdidListener(activity, attribution, 3500L, "token-1", false).onAdidRead("adid-1");
        Sdk.await(() -> !records("adjust_adid").isEmpty());
        assertEquals("net-1", new JSONObject(records("adjust_adid").get(0).getJSONObject("params").getString("attribution")).getString("network"));
        assertEquals("net-1", new JSONObject(settings().getString("roadSet", "{}")).getString("network"));
        assertTrue(settings().getBoolean("driver", false));
    }

    @Test
    public void advertisingIdReachesTheAdSetup() throws Exception {
        // With no "lid" stored, the setup falls back to fetching the advertising id.
        settings().edit().remove("lid").commit();
        call("setupPromotions", "key", "dev", "ID", "true", "", "gp");
        Sdk.await(() -> !records("GatherClusterBeacon").isEmpty() && Launcher.sdk.getRequestCount() >= 2);
        // No Play services here: the fetch fails and the setup gets "".
        assertEquals("-1", records("GatherClusterBeacon").get(0).getJSONObject("params").getString("DisplayInquiryOutcome"));
        assertEquals("", Launcher.sdk.takeRequest(1, TimeUnit.SECONDS).getRequestUrl().queryParameter("ad_id"));
        // Takes the first setup's second request, so the next takeRequest returns the new setup's
        // request.
        Launcher.sdk.takeRequest(1, TimeUnit.SECONDS);
        // With "lid" stored, the second setup is expected to send it as ad_id without fetching.
        settings().edit().putString("lid", "lid-1").commit();
        call("setupPromotions", "key", "dev", "ID", "true", "", "gp");
        Sdk.await(() -> Launcher.sdk.getRequestCount() >= 3);
        assertEquals("lid-1", Launcher.sdk.takeRequest(1, TimeUnit.SECONDS).getRequestUrl().queryParameter("ad_id"));
    }
}
