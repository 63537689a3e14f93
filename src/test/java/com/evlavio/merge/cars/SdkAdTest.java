package com.evlavio.merge.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import Bridaro.Cordially;
import Bridaro.Footscald_2;
import Welrerel.Finagle;
import Welrerel.Venatory_2;

@RunWith(RobolectricTestRunner.class)
public class SdkAdTest {

    @After
    public void settle() {
        Sdk.settle();
    }

    private static List cached(long slotId) {
        return (List) Welrerel.Garberix_2.Bridaro.get(slotId);
    }

    @Test
    public void rewardedSlotShowsEarnsTheRewardAndLoadsAgain() throws Exception {
        Sdk sdk = new Sdk(Sdk.body("config.json"), Sdk.body("control.json")).setup();
        sdk.turbo.launchPromo(sdk.activity, 1001);
        assertTrue(sdk.script("promoSessionEnded").getJSONObject("RelaySpecsBundle").getBoolean("EvaluateAwardLevel"));
        assertTrue(sdk.scripts().startsWith("promoContentReady:"));
        // The first source's empty unit failed; the Pangle one filled.
        assertEquals("pgm", sdk.script("promoContentReady").getString("NoteLaunchFounder"));
        Sdk.await(() -> sdk.recorded("DetectToolProblem") && sdk.recorded("BlendPartnerEntries")
                && sdk.recorded("FormulateEffectSegment") && sdk.recorded("TransmitAlertFinish")
                && sdk.recorded("ConcludeAbstractSection") && sdk.recorded("HaltPathwayTrack"));
        Sdk.await(() -> cached(1001).size() == 1);
    }

    @Test
    public void aFailedRewardIsNotEarned() throws Exception {
        Sdk sdk = new Sdk(Sdk.body("config.json"), Sdk.body("control.json")).setup();
        Welrerel.Miritia_2.Footscald.Footscald(0L, Collections.singletonList(1001L));
        Sdk.await(() -> cached(1001) != null && cached(1001).size() == 1);
        Cordially ad = (Cordially) cached(1001).get(0);
        sdk.turbo.launchPromo(sdk.activity, 1001);
        sdk.script("promoSessionEnded");
        Bridaro.Tulipi pangle = new Bridaro.Tulipi(ad, ad.Chakavski);
        pangle.onUserEarnedRewardFail(10, "not earned");
        pangle.onAdDismissed();
        Sdk.await(() -> sdk.scripts().split("promoSessionEnded:").length == 3);
        assertFalse(sdk.script("promoSessionEnded").getJSONObject("RelaySpecsBundle").getBoolean("EvaluateAwardLevel"));
    }

    @Test
    public void interstitialSlotEndsInRewardAndClose() throws Exception {
        Sdk sdk = new Sdk(Sdk.body("config.json"), Sdk.body("control.json")).setup();
        sdk.turbo.launchPromo(sdk.activity, 1002);
        assertTrue(sdk.script("promoSessionEnded").getJSONObject("RelaySpecsBundle").getBoolean("EvaluateAwardLevel"));
        assertEquals("pgl", sdk.script("promoContentReady").getString("NoteLaunchFounder"));
    }

    @Test
    public void waterfallWithoutFillFailsAndTheCacheKeepsItsSize() throws Exception {
        Sdk sdk = new Sdk(Sdk.body("config.json"), Sdk.body("control.json")).setup();
        sdk.turbo.launchPromo(sdk.activity, 1004);
        assertEquals("invalid slot id", sdk.script("promoFailureLogged").getJSONObject("RelaySpecsBundle")
                .getString("RetainCustomerResponse"));
        for (int i = 0; i < 2; i++) {
            Welrerel.Miritia_2.Footscald.Footscald(0L, Collections.singletonList(1003L));
            Sdk.await(() -> cached(1003) != null && cached(1003).size() == 1);
        }
    }

    @Test
    public void pseudoBidPicksByWeightedCpm() throws Exception {
        Sdk sdk = new Sdk(Sdk.body("config.json"), Sdk.body("control.json")).setup();
        Sdk.await(() -> Sdk.storedConfig() != null);
        Welrerel.Miritia_2.Footscald.Footscald(0L, Collections.singletonList(1003L));
        Sdk.await(() -> cached(1003) != null && cached(1003).size() == 1);
        // 1003's cached CPM 8, weighted 0.8, beats 1001's 5: shown, marked as won for 1001.
        sdk.turbo.launchPromo(sdk.activity, 1001);
        assertEquals("bigo", sdk.script("promoContentReady").getString("NoteLaunchFounder"));
        assertEquals("1003", sdk.script("promoContentReady").getString("RecognizeLocationPoint"));
        assertEquals("1001", sdk.script("promoContentReady").getString("LabelNucleusLocation"));

        // 6.5 * 0.8 = 5.2 beats 5, above the floor 6: marked with the loser's CPM.
        Footscald_2 win = bid(5, 6.5);
        assertEquals(1003, win.Footscald);
        assertTrue(win.Overspun);
        assertEquals(5, win.Quinols, 0);
        // 5.5 * 0.8 = 4.4 beats 4, but 5.5 is not above the floor: not marked.
        assertFalse(bid(4, 5.5).Overspun);
        // 7 * 0.8 = 5.6 loses to 6: the slot's own ad.
        assertEquals(1001, bid(6, 7).Footscald);
    }

    /** The pseudo-bid of slot 1001's ad at CPM own against slot 1003's at CPM other. */
    private static Footscald_2 bid(double own, double other) {
        Map win = Venatory_2.Footscald(1001, Finagle.Footscald(1001, ad(1001, own)), Finagle.Footscald(1003, ad(1003, other)));
        return ((Cordially) win.get("win")).Footscald;
    }

    private static Cordially ad(long slotId, double cpm) {
        Footscald_2 info = new Footscald_2();
        info.Footscald = slotId;
        info.Chakavski = cpm;
        return new Cordially("pgm", info, 60000);
    }
}
