/*
 * A Runnable that AdCache.refresh posts with a delay. When it runs, it starts one waterfall load
 * for each slot id, in list order.
 */
package Venatory;

import Bridaro.AdWrapper;

import java.util.List;

/**
 * Loads each listed slot into its cache (Welrerel.AdCache.ads), up to the waterfall's
 * cache size. Runs on the handler's thread.
 */
public final class SlotLoadTask implements Runnable {
    public final ReloadHandler handler;
    public final List<Long> slotIds;

    public SlotLoadTask(ReloadHandler handler, List<Long> slots) {
        this.handler = handler;
        this.slotIds = slots;
    }

    @Override
    public void run() {
        for (Long slotId : slotIds) {
            // Each slot gets its own fresh wrapper, so the record that filled() stores on a
            // wrapper never crosses from one slot to another.
            WaterfallLoader.load(slotId, new AdWrapper(null, false));
        }
    }
}
