package Bridaro;

/**
 * A config "names" entry.
 */
public final class Bridaro_2 {
    // name
    public String Footscald;
}
