/*
 * Static access point for the AdCache instance whose refresh SlotControl.reload calls.
 */
package Welrerel;

public abstract class AdCacheHolder {

    /**
     * One shared instance through which the static ad maps and handler are used.
     */
    public static final AdCache cache = new AdCache();
}
