package Venatory;

import Bridaro.AdWrapper;

import java.util.List;

/**
 * Loads each listed slot into its cache (Welrerel.Garberix_2.Bridaro), up to the waterfall's
 * cache size. Runs on the handler's thread.
 */
public final class Welrerel_2 implements Runnable {
    public final Miritia_2 Footscald;
    public final List<Long> Graverobber;

    public Welrerel_2(Miritia_2 handler, List<Long> slots) {
        this.Footscald = handler;
        this.Graverobber = slots;
    }

    @Override
    public void run() {
        for (Long slotId : Graverobber) {
            WaterfallLoader.load(slotId, new AdWrapper(null, false));
        }
    }
}
