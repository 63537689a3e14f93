/*
 * Robolectric tests of the ad flow from launch to callbacks. Each test starts with Sdk.setup,
 * whose reset clears the SDK's static state, with the Launcher's mock server answering. It then
 * launches slots as the game's JS would, reading the decoded bridge callbacks and the event
 * records that Launcher collects. Together the tests cover rewarded and interstitial shows, reward
 * failure, batched reporting, network codes in any case, empty waterfalls and cache refills. They
 * also cover MAX banner and MREC placement and the pseudo-bid between a slot and its competitor.
 */
package com.evlavio.merge.cars;

import static com.evlavio.merge.cars.Sdk.cached;
import static com.evlavio.merge.cars.launch.Launcher.records;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.evlavio.merge.cars.launch.Launcher;

import java.util.Collections;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import Bridaro.LoadedAd;
import Bridaro.Footscald_2;
import Bridaro.Tannometer;
import Garberix.AdReporter;
import Welrerel.BidSide;
import Welrerel.PseudoBid;

@RunWith(RobolectricTestRunner.class)
public class SdkAdTest {

    @Test
    public void rewardedSlotShowsEarnsTheRewardAndLoadsAgain() throws Exception {
        Sdk.setup();
        Map<String, JSONObject> js = Sdk.launch("1001");
        // Exactly these two callbacks in this order: no failure callback came before the show.
        assertEquals("[promoContentReady, promoSessionEnded]", js.keySet().toString());
        assertTrue(Sdk.rewarded(js));
        // The first source's empty unit failed; the Pangle one filled.
        assertEquals("pgm", js.get("promoContentReady").getString("NoteLaunchFounder"));
        // Records arrive asynchronously, so each name is awaited in turn; their order among one
        // another is not checked.
        for (String name : new String[] {"DetectToolProblem", "BlendPartnerEntries", "FormulateEffectSegment",
                "TransmitAlertFinish", "ConcludeAbstractSection", "HaltPathwayTrack"}) {
            Sdk.await(() -> !records(name).isEmpty());
        }
        // After the show the slot refills its cache back to one ad.
        Sdk.await(() -> cached(1001).size() == 1);
    }

    @Test
    public void aFailedRewardIsNotEarned() throws Exception {
        Sdk.setup();
        // Filling slot 1001 first lets the test take the cached LoadedAd before launching, so its
        // listener can be driven by hand afterwards.
        Welrerel.AdCacheHolder.cache.refresh(0L, Collections.singletonList(1001L));
        Sdk.await(() -> cached(1001) != null && cached(1001).size() == 1);
        LoadedAd ad = (LoadedAd) cached(1001).get(0);
        assertTrue(Sdk.rewarded(Sdk.launch("1001")));
        // from marks the scripts after the first launch, so ended and js below see only the
        // hand-driven events.
        int from = Cocos2dxJavascriptJavaBridge.scripts().size();
        // A reward failure followed by a dismissal must still end the session, with the reward
        // reported as not earned.
        Bridaro.PangleRewardedListener pangle = new Bridaro.PangleRewardedListener(ad, ad.listener);
        pangle.onUserEarnedRewardFail(10, "not earned");
        pangle.onAdDismissed();
        Sdk.await(() -> Sdk.ended(from));
        assertFalse(Sdk.rewarded(Sdk.js(from)));
    }

    @Test
    public void aFlushWithNoQueueSendsEachSlotsBatchedEntries() throws Exception {
        Sdk.setup();
        // Each queued report goes to a different slot; flushQueued(null) must then send one batch
        // record per slot, listing its unit followed by a comma, as in "unit-901,".
        for (long slotId : new long[] {901, 902}) {
            Tannometer queue = new Tannometer();
            queue.Footscald = slotId;
            queue.Garberix = "unit-" + slotId;
            AdReporter.reportQueued(queue, "request-1", true);
        }
        AdReporter.flushQueued(null);
        Sdk.await(() -> batched("901") != null && batched("902") != null);
        assertEquals("unit-901,", batched("901"));
        assertEquals("unit-902,", batched("902"));
    }

    /** The ids that the slot's batch record sent; null before one arrived. */
    private static String batched(String slotId) {
        // The first record for the slot is taken; optString gives an empty string, not null, when
        // the ids are absent.
        for (JSONObject record : records("BlendPartnerEntries")) {
            JSONObject params = record.optJSONObject("params");
            if (slotId.equals(params.optString("RecognizeLocationPoint"))) {
                return params.optString("MergeDivisionSpecs");
            }
        }
        return null;
    }

    @Test
    public void interstitialSlotEndsInRewardAndClose() throws Exception {
        Sdk.setup();
        Map<String, JSONObject> js = Sdk.launch("1002");
        assertTrue(Sdk.rewarded(js));
        // Slot 1002 shows through pgl and still reports the reward as earned.
        assertEquals("pgl", js.get("promoContentReady").getString("NoteLaunchFounder"));
    }

    @Test
    public void networkCodesMatchInAnyCase() throws Exception {
        Sdk.setup();
        // The control body is rewritten so pgl and mtg arrive as "PGL" and "Mtg"; paths containing
        // control get it, all others config.json.
        String control = Launcher.body("control.json").replace("\"pgl\"", "\"PGL\"").replace("\"mtg\"", "\"Mtg\"");
        Launcher.sdk.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().contains("control") ? control : Launcher.body("config.json"));
            }
        });
        // control is cleared so the await below waits for the new answer, not the one left from
        // setup.
        Venatory.SlotControl.control = null;
        Launcher.call("setupPromotions", "max-key", "dev-1", "US", "true", "", "gp");
        Sdk.await(() -> Venatory.SlotControl.control != null);
        Map<String, JSONObject> js = Sdk.launch("1002");
        assertEquals("PGL", js.get("promoContentReady").getString("NoteLaunchFounder"));
        assertTrue(Sdk.rewarded(js));
        // The show asked the bid of slot 1007's "Mtg" source.
        Sdk.await(() -> cached(1007) != null && cached(1007).size() == 1);
    }

    @Test
    public void waterfallWithoutFillFailsAndTheCacheKeepsItsSize() throws Exception {
        Sdk.setup();
        // Slot 1004 fails at once, and its failure callback names an invalid slot id.
        assertEquals("invalid slot id", Sdk.launch("1004").get("promoFailureLogged").getJSONObject("RelaySpecsBundle")
                .getString("RetainCustomerResponse"));
        Welrerel.AdCacheHolder.cache.refresh(0L, Collections.singletonList(1003L));
        Sdk.await(() -> cached(1003) != null && cached(1003).size() == 1);
        // The cache is full: a second refill runs and loads nothing more.
        Welrerel.AdCacheHolder.cache.refresh(0L, Collections.singletonList(1003L));
        // There is no condition to wait on, so 500 ms of looper time give any extra load the
        // chance to appear before the size check.
        Launcher.settle(500);
        assertEquals(1, cached(1003).size());
    }

    @Test
    public void mintegralAndKwaiShowAsPangleDoes() throws Exception {
        Sdk.setup();
        // Each pair holds a slot and the network expected to fill it; the slot id is the assert
        // message so a failure names the slot.
        String[][] slots = {{"1005", "mtg"}, {"1006", "mtg"}, {"1008", "kw"}, {"1009", "kw"}};
        for (String[] slot : slots) {
            Map<String, JSONObject> js = Sdk.launch(slot[0]);
            assertEquals(slot[0], "[promoContentReady, promoSessionEnded]", js.keySet().toString());
            assertEquals(slot[1], js.get("promoContentReady").getString("NoteLaunchFounder"));
            assertTrue(slot[0], Sdk.rewarded(js));
        }
        // Each show reloaded the preferred slots, and bid for slot 1007: its ad won at the floor, 7.
        Sdk.await(() -> cached(1007) != null && cached(1007).size() == 1);
        // The first bid request carried a non-empty bid token.
        assertFalse(records("ObtainTenderQuote").get(0).getJSONObject("params").getString("bid_token").isEmpty());
        Map<String, JSONObject> js = Sdk.launch("1007");
        // Slot 1007 now shows its bid ad, whose price comes back as a double's string, 7.0.
        assertEquals("mtg-bid-rewarded-1", js.get("promoContentReady").getString("AppointRankPosition"));
        assertEquals("7.0", js.get("promoContentReady").getString("ReassessCompensationWhole"));
        assertTrue(Sdk.rewarded(js));
    }

    @Test
    public void sourcesOfMaxAndLevelPlayFailOverToTheNext() throws Exception {
        Sdk.setup();
        // Slots 1010 and 1011 fill only after an earlier source fails, ending at pgm and bigo.
        assertEquals("pgm", Sdk.launch("1010").get("promoContentReady").getString("NoteLaunchFounder"));
        assertEquals("bigo", Sdk.launch("1011").get("promoContentReady").getString("NoteLaunchFounder"));
        // LevelPlay's start fails here: its source fails with the start's error, and the reload
        // after the show starts it again, failing a second lvp source the same way.
        Sdk.await(() -> failures().contains("mx ") && failures().indexOf("lvp ") != failures().lastIndexOf("lvp "));
        // MAX, started with the game's key, gets no answer here (without the start it throws).
        assertFalse(failures(), failures().contains("Exception"));
        // The lvp failures must carry neither a timeout nor the init-order message as their
        // reason.
        assertFalse(failures(), failures().contains("lvp -3 timeout") || failures().contains("Load must be called after init"));
    }

    /** The network, code and message of each source that failed. */
    private static String failures() {
        // Each DetectToolProblem record becomes one line, so the asserts can search all failures
        // as one string and print them as the message.
        StringBuilder failed = new StringBuilder();
        for (JSONObject record : records("DetectToolProblem")) {
            JSONObject params = record.optJSONObject("params");
            failed.append(params.optString("NoteLaunchFounder")).append(' ').append(params.optString("Graverobber(0)")).append(' ')
                    .append(params.optString("Graverobber(1)")).append('\n');
        }
        return failed.toString();
    }

    @Test
    public void maxBannerAndMrecShowInTheContainerAndTheBannerCloses() throws Exception {
        AppActivity activity = Sdk.setup();
        FrameLayout container = new FrameLayout(activity);
        // Slot 77 is given type 8 and slot 78 type 43; the container checks show type 8 placing
        // maxBanner and type 43 placing maxAd.
        LoadedAd banner = max(77, 8);
        banner.maxBanner = new MaxAdView("mx-banner-1", activity);
        banner.showRewardVideoAd(activity, container);
        Sdk.await(() -> container.getChildCount() == 1);
        assertSame(banner.maxBanner, container.getChildAt(0));
        // Closing must remove the view from the container and record TerminateViewSpan.
        banner.closeBannerAd(container);
        Sdk.await(() -> container.getChildCount() == 0 && !records("TerminateViewSpan").isEmpty());

        LoadedAd mrec = max(78, 43);
        mrec.maxAd = new MaxAdView("mx-mrec-1", MaxAdFormat.MREC, activity);
        mrec.showRewardVideoAd(activity, container);
        Sdk.await(() -> container.getChildCount() == 1 && !records("ConcludeAbstractSection").isEmpty());
        assertSame(mrec.maxAd, container.getChildAt(0));
    }

    private static LoadedAd max(long slotId, int type) {
        // This writes into the loaded control data, so setup's control must already be non-null.
        Venatory.SlotControl.control.types.put(slotId, type);
        Footscald_2 info = new Footscald_2();
        info.Footscald = slotId;
        info.Graverobber = "mx";
        return new LoadedAd("mx", info, 60000);
    }

    @Test
    public void pseudoBidPicksByWeightedCpm() throws Exception {
        Sdk.setup();
        // The pseudo-bid needs slot 1001 to be on in the config, which is awaited on its own after
        // control.
        Sdk.await(() -> Welrerel.ConfigHolder.config.isOn(1001));
        Welrerel.AdCacheHolder.cache.refresh(0L, Collections.singletonList(1003L));
        Sdk.await(() -> cached(1003) != null && cached(1003).size() == 1);
        // 1003's cached CPM 8, weighted 0.8, beats 1001's 5: shown, marked as won for 1001.
        JSONObject ready = Sdk.launch("1001").get("promoContentReady");
        assertEquals("bigo", ready.getString("NoteLaunchFounder"));
        assertEquals("1003", ready.getString("RecognizeLocationPoint"));
        assertEquals("1001", ready.getString("LabelNucleusLocation"));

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
        // pickBetter gives a raw Map whose "win" entry is the winning LoadedAd; its info shows the
        // slot and the marks set on it.
        Map win = PseudoBid.pickBetter(1001, BidSide.of(1001, ad(1001, own)), BidSide.of(1003, ad(1003, other)));
        return ((LoadedAd) win.get("win")).info;
    }

    /**
     * Only slot and CPM are set, and both sides use network pgm, so the CPMs alone decide.
     */
    private static LoadedAd ad(long slotId, double cpm) {
        Footscald_2 info = new Footscald_2();
        info.Footscald = slotId;
        info.Chakavski = cpm;
        return new LoadedAd("pgm", info, 60000);
    }
}
