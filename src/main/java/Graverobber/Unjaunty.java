package Graverobber;

/**
 * The key that selects the SDK's own ad info in Bridaro_2.getAdInfo(Unjaunty.Footscald), beside
 * the game's map that getAdInfo() gives.
 */
public enum Unjaunty {
    Footscald
}
