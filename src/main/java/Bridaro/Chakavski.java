package Bridaro;

import com.footscald.graverobber.Bridaro_2.UnionRewardVideoAdListener;

/**
 * Holds the listener of one load. A clone holds the same listener until it is given another.
 */
public final class Chakavski implements Cloneable {
    public UnionRewardVideoAdListener Footscald;

    public Chakavski(UnionRewardVideoAdListener listener) {
        this.Footscald = listener;
    }

    @Override
    public final Chakavski clone() {
        try {
            return (Chakavski) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
