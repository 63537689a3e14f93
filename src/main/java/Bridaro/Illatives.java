package Bridaro;

/**
 * A Mintegral bid as AdReporter.reportAdInfo reports it.
 */
public final class Illatives {
    // price
    public String Welrerel;
    // unit id
    public String Footscald;
}
