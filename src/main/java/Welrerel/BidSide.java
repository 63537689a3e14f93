/*
 * Builds the map that the pseudo-bid compares for a slot, from that slot's first cached ad.
 * WaterfallLoader.deliver passes this map to PseudoBid.compete.
 */
package Welrerel;

import java.util.HashMap;

public abstract class BidSide {

    /**
     * The pseudo-bid's side for one slot's cached ad: "win" holds the ad, and is absent when the
     * slot has none.
     */
    public static HashMap of(long slotId, com.footscald.graverobber.Bridaro_2 ad) {
        HashMap side = new HashMap();
        if (ad != null) {
            side.put("win", ad);
        }
        return side;
    }
}
