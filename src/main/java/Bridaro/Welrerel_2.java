package Bridaro;

/**
 * One named parameter of a config "params" entry.
 */
public final class Welrerel_2 {
    // name
    public String Footscald;
    // value
    public String Bridaro;
}
