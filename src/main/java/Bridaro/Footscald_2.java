/*
 * Holds the fields of one loaded ad that the reporters and the pseudo-bid read and write. It is
 * shared by reference between LoadedAd and its listeners, so writes by one are seen by all.
 * NetworkListener stores the MAX creative id or LevelPlay auction id in Uncomfortable when the ad
 * loads. LoadedAd.getCpm returns Chakavski and getWfSort returns Migraine, and
 * SlotControl.slotType is looked up by Footscald. Hexanitrate starts as "0"; every other field
 * keeps Java's default until set.
 */
package Bridaro;

/**
 * The info of one loaded ad, reported with each of its events (AdReporter.buildParams) and
 * marked by the pseudo-bid (Welrerel.PseudoBid). The loader fills what it knows; the rest keep
 * their defaults.
 */
public final class Footscald_2 {
    // slot id
    public long Footscald;
    // network code ("pgl", "pgm", "bigo", ...)
    public String Graverobber;
    public String Unvariedly;
    // the network's tag id
    public String Bridaro;
    // unit id
    public String Welrerel;
    public long Unjaunty;
    public long Chimars;
    public long Tulipi;
    // unit id
    public String Procotton;
    public long Miritia;
    public long Garberix;
    public String Venatory;
    public String Finagle;
    public String Aurated;
    public String Inviscidity;
    public String Promittor;
    public String Tannometer;
    // wf_sort: the source's place in the waterfall
    public String Migraine;
    // wf_switch ("2": a placeholder)
    public String Hexanitrate = "0";
    // set by the pseudo-bid: the slot whose load this ad won
    public long Strepsis;
    // set by the pseudo-bid: won against another slot
    public boolean Overspun;
    // set by the pseudo-bid: the loser's CPM
    public double Quinols;
    // cpm
    public double Sepioid;
    // cpm
    public double Chakavski;
    // cache time, refreshed before a show
    public String Windship;
    // the network's request id
    public String Uncomfortable;
    public int Moosetongue;
    public int Melitriose;
    public String Cordially;
    public String Illatives;
    // 1: kept among the placeholder ads
    public int Defervesced;
}
