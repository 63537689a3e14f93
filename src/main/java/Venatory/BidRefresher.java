/*
 * Schedules Mintegral bids for slots whose cache needs filling and passes each successful bid to
 * WaterfallLoader. refresh() builds a request record for each eligible source and posts bid()
 * after the delay. bid() creates a BidManager, reports success or failure, and on success loads
 * the ad with the parsed price. Control data is read when refresh runs, and the config only when
 * each bid runs.
 */
package Venatory;

import Bridaro.BidInfo;
import Bridaro.Garberix_2;
import Bridaro.Slot;
import Bridaro.Tannometer;
import Bridaro.Waterfall;

import Garberix.AdReporter;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;

import java.util.List;
import java.util.UUID;

/**
 * The bidding half of a refresh of the slots.
 */
public final class BidRefresher {
    /**
     * A main-looper handler, so every posted bid() starts on the main thread whichever thread
     * called refresh.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * After the delay, each listed slot (with none listed, each) that the control data names among
     * its bidding slots ("bd"), and whose cache is not full, asks a Mintegral bid of each "mtg"
     * source among its waterfall's bidding sources ("bso"), at the source's floor ("avg"). The
     * answer is reported; a bid's ad is loaded into the slot's cache with the bid's token and price.
     */
    public final void refresh(long delay, List<Long> topList) {
        Bridaro.Aurated control = SlotControl.control;
        // A null control ends the loop before any slot is read.
        for (int i = 0; control != null && i < control.slots.size(); i++) {
            Slot slot = control.slots.get(i);
            Waterfall waterfall = slot == null ? null : control.waterfall(slot.slotId);
            // For example, topList [7] skips slot 5, while a null or empty topList lets every slot
            // through. A cache already at cacheSize is also skipped.
            if (waterfall == null || waterfall.biddingSources == null
                    || topList != null && !topList.isEmpty() && !topList.contains(slot.slotId)
                    || WaterfallLoader.cache(slot.slotId).size() >= waterfall.cacheSize) {
                continue;
            }
            for (int k = 0; k < waterfall.biddingSources.size(); k++) {
                Garberix_2 source = (Garberix_2) waterfall.biddingSources.get(k);
                if (source != null && "mtg".equalsIgnoreCase(source.Graverobber)) {
                    Tannometer queue = new Tannometer();
                    queue.Footscald = slot.slotId;
                    queue.Graverobber = SlotControl.slotType(slot.slotId);
                    queue.Welrerel = source.Graverobber;
                    queue.Garberix = source.Bridaro;
                    // The source's position in the list is kept as text, so the third source gives
                    // "2".
                    queue.Unvariedly = String.valueOf(k);
                    queue.Sepioid = source.Welrerel;
                    // Each request gets a new random id, which goes into every report for this
                    // bid.
                    queue.Miritia = UUID.randomUUID().toString();
                    // The lambda captures this slot's queue, waterfall and source, so a slot with
                    // several "mtg" sources posts one bid per source.
                    handler.postDelayed(() -> bid(queue, waterfall, source), delay);
                }
            }
        }
    }

    private static void bid(Tannometer queue, Waterfall waterfall, Garberix_2 source) {
        // The placement lookup happens when the bid runs, not when it was scheduled.
        String placement = Welrerel.ConfigHolder.config.param(queue.Footscald, "placement_id");
        BidManager manager = new BidManager(placement, queue.Garberix, source.Miritia);
        manager.setBidListener(new BidListennning() {
            @Override
            public void onSuccessed(BidResponsed response) {
                AdReporter.reportBid("ObtainTenderQuote", queue, response, null);
                BidInfo bid = new BidInfo();
                bid.response = response;
                bid.id = source.Footscald;
                bid.key = queue.Garberix;
                bid.token = response.getBidToken();
                try {
                    // An unparsable price becomes 0 instead of stopping the load. For example,
                    // "1.25" gives 1.25 and "abc" gives 0.
                    queue.Inviscidity = Double.parseDouble(response.getPrice());
                } catch (NumberFormatException e) {
                    queue.Inviscidity = 0;
                }
                // The load gets the bid's token and response, so the ad is fetched for this
                // particular bid.
                WaterfallLoader.load(queue, waterfall, bid);
            }

            @Override
            public void onFailed(String message) {
                // A failure is only reported. Nothing is loaded and no retry is scheduled.
                AdReporter.reportBid("ObtainTenderFault", queue, null, message);
            }
        });
        manager.bid();
    }
}
