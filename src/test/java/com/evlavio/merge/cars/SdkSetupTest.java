/*
 * Robolectric tests of where setupPromotions gets its config and control data. The data is fetched
 * from the mock server and stored, then answered from storage once the server is down. With
 * nothing stored and the server down, topSlots still comes back as [1001] with the pseudo-bid off.
 * A refused control answer leaves the cached one in place. The last test writes a stored config by
 * hand and checks the lookups over it.
 */
package com.evlavio.merge.cars;

import static com.evlavio.merge.cars.launch.Launcher.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evlavio.merge.cars.launch.Launcher;
import com.footscald.graverobber.AdSdk;

import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import Welrerel.ConfigStore;

@RunWith(RobolectricTestRunner.class)
public class SdkSetupTest {

    /**
     * reset clears fields of this store but never replaces it, so one reference stays valid across
     * a reset.
     */
    private final ConfigStore config = Welrerel.ConfigHolder.config;

    @Test
    public void setupFetchesUsesAndCachesConfigAndControl() throws Exception {
        Sdk.setup();
        Sdk.await(() -> config.isOn(1001));
        assertEquals(Arrays.asList(1003L), config.competitors(1001));
        assertEquals(6, Venatory.SlotControl.slotType(1002));
        // The first recorded request carried the dev_id passed to setupPromotions.
        assertEquals("dev-1", Launcher.sdk.takeRequest().getRequestUrl().queryParameter("dev_id"));
        Garberix.EventTracker.track("SdkEvent", null);
        Sdk.await(() -> !Launcher.records("SdkEvent").isEmpty());

        // A second start with the server down answers from what was stored.
        Launcher.sdk.shutdown();
        // reset and preInit repeat an app start, and with the server shut down the setup below can
        // answer only from storage.
        Sdk.reset();
        AdSdk.preInit(RuntimeEnvironment.getApplication());
        call("setupPromotions", "max-key", "dev-1", "US", "true", "", "gp");
        Sdk.await(() -> Venatory.SlotControl.control != null);
        assertTrue(config.isOn(1001));
        assertEquals(6, Venatory.SlotControl.slotType(1002));
    }

    @Test
    public void withNothingStoredTheAssetAnswers() throws Exception {
        Sdk.reset();
        Launcher.start();
        // The server is shut down before setup, so no answer can come from the network.
        Launcher.sdk.shutdown();
        call("setupPromotions", "max-key", "dev-1", "US", "true", "", "gp");
        Sdk.await(() -> config.topSlots() != null);
        assertEquals(Arrays.asList(1001L), config.topSlots());
        assertFalse(config.isOn(1001));
    }

    @Test
    public void aControlBodyApiResultRefusesLeavesTheCachedOne() throws Exception {
        Sdk.setup();
        // Each bad body either carries type 8 for 1002 under a refused code, is not JSON, or has
        // no result; type 6 staying shows each was refused.
        String otherType = Launcher.body("control.json").replace("\"ty\": 6", "\"ty\": 8");
        for (String bad : new String[] {otherType.replace("\"code\": 1", "\"code\": 0"), "not json", "{\"code\": 1}"}) {
            Launcher.sdk.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setBody(bad);
                }
            });
            // Clearing control lets the await pass only once setup has answered again, here from
            // the cached control.
            Venatory.SlotControl.control = null;
            call("setupPromotions", "max-key", "dev-1", "US", "true", "", "gp");
            Sdk.await(() -> Venatory.SlotControl.control != null);
            assertEquals(bad, 6, Venatory.SlotControl.slotType(1002));
        }
        // Code 2 parses to null, while code 1 yields the data with type 8, so the refusal in the
        // loop came from code 0.
        assertNull(Miritia.ApiResult.parse(otherType.replace("\"code\": 1", "\"code\": 2")));
        assertEquals(8, Miritia.ApiResult.parse(otherType).result.data.types.get(1002L).intValue());
    }

    @Test
    public void storedConfigLookups() throws Exception {
        Sdk.reset();
        // Slot 1 gets w6 0.5, a floor given as the string "2.5", and two params entries whose
        // names differ in case.
        Venatory.SdkSettings.of(RuntimeEnvironment.getApplication()).put("config", "{\"data\": {\"swap\": {"
                + "\"slots\": [{\"sid\": 1, \"w6\": 0.5, \"avg\": [{\"avg\": \"2.5\"}]}],"
                + "\"params\": [{\"sid\": 1, \"kv\": {\"App_Id\": \"a\"}}, {\"sid\": 1, \"kv\": {\"app_id\": \"b\"}}]}}}");
        AdSdk.preInit(RuntimeEnvironment.getApplication());
        // Slot 2 has type 6 in this control, so weight(1, 2) reads slot 1's w6; slot 3 has no type
        // and slot 9 no entry.
        Venatory.SlotControl.control = Bridaro.Aurated.Footscald(new JSONObject("{\"wf\": [{\"sid\": 2, \"ty\": 6}]}"));
        // A competing slot's CPM weight follows its type; a weight not set, or no entry, is 1.
        assertEquals(0.5, config.weight(1, 2), 0);
        assertEquals(1.0, config.weight(1, 3), 0);
        assertEquals(1.0, config.weight(9, 2), 0);
        assertEquals(2.5, config.floorCpm(1), 0);
        // Names compare ignoring case, and a later entry of the slot wins.
        assertEquals("b", config.param(1, "APP_ID"));
        // No "top": no preferred slots; "on" not set: no pseudo-bid.
        assertNull(config.topSlots());
        assertFalse(config.isOn(1));
    }
}
