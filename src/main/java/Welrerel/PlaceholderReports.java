/*
 * Sends the two reports for a placeholder slot in the pseudo-bid. PseudoBid.pickBetter calls lost
 * when a placeholder loses a round, and PseudoBid.deliver calls won when the delivered ad is one.
 * Each passes AdReporter only the slot id, as a decimal string.
 */
package Welrerel;

import Garberix.AdReporter;

/**
 * The reports of a placeholder slot (wf_switch "2") in the pseudo-bid.
 */
public abstract class PlaceholderReports {

    /**
     * The placeholder of slotId lost to a real slot's ad.
     */
    public static void lost(long slotId, int round, com.footscald.graverobber.Bridaro_2 win) {
        AdReporter.reportFbReal(String.valueOf(slotId));
    }

    /**
     * The placeholder of slotId won.
     */
    public static void won(long slotId, com.footscald.graverobber.Bridaro_2 lose) {
        AdReporter.reportFbFill(String.valueOf(slotId));
    }
}
