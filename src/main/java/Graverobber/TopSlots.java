/*
 * Calls the cache holder's refresh with 0L and null, the call made after a show.
 */
package Graverobber;

public abstract class TopSlots {

    /**
     * After a show: loads the configured preferred slots ("top") into their caches again.
     */
    public static void reload() {
        Welrerel.AdCacheHolder.cache.refresh(0L, null);
    }
}
