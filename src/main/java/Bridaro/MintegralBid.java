package Bridaro;

/**
 * A Mintegral bid as AdReporter.reportAdInfo reports it.
 */
public final class MintegralBid {
    // price
    public String price;
    // unit id
    public String unitId;
}
