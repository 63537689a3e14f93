/*
 * Answers questions about a slot from one shared, volatile snapshot of the control data. It also
 * schedules a slot's reload through the AdCache instance that all callers share.
 */
package Venatory;

import java.util.Collections;

/**
 * The control data that loads use, and what it says of a slot.
 */
public abstract class SlotControl {

    /**
     * The served control data, else the cached one; null before either arrives.
     */
    public static volatile Bridaro.Aurated control;

    /**
     * The slot's type (6 interstitial, 8 banner, else rewarded); 0 for a slot the control data
     * does not name.
     */
    public static int slotType(long slotId) {
        // The volatile field is read once into a local, so a concurrent swap cannot turn it to
        // null between the null check and the lookup.
        Bridaro.Aurated data = control;
        Integer type = data == null ? null : data.types.get(slotId);
        return type == null ? 0 : type;
    }

    /**
     * After a close: loads the slot again into its cache after the delay.
     */
    public static void reload(long delay, Bridaro.Footscald_2 info) {
        // A one-element list makes AdCache.refresh load only this slot, not the configured top
        // slots, and the bid refresher gets the same list.
        Welrerel.AdCacheHolder.cache.refresh(delay, Collections.singletonList(info.Footscald));
    }
}
