package Bridaro;

/**
 * A clone gets its own Chakavski copy, but record stays shared between the original and the clone.
 */
public final class AdWrapper implements Cloneable {
    public Chakavski chakavski;
    public Footscald_2 record;
    public final boolean reward;

    public AdWrapper(com.footscald.graverobber.Bridaro_2.UnionRewardVideoAdListener l, boolean isReward) {
        this.chakavski = new Chakavski(l);
        this.reward = isReward;
    }

    @Override
    public final AdWrapper clone() {
        try {
            AdWrapper c = (AdWrapper) super.clone();
            c.chakavski = this.chakavski.clone();
            return c;
        } catch (CloneNotSupportedException e) {
            // This cannot be reached, because the class implements Cloneable.
            throw new AssertionError("Clone not supported", e);
        }
    }
}
