package Bridaro;

/**
 * A clone gets its own ListenerHolder copy, but record stays shared between the original and the clone.
 */
public final class AdWrapper implements Cloneable {
    public ListenerHolder holder;
    public Footscald_2 record;
    public final boolean reward;

    public AdWrapper(com.footscald.graverobber.Bridaro_2.UnionRewardVideoAdListener l, boolean isReward) {
        this.holder = new ListenerHolder(l);
        this.reward = isReward;
    }

    @Override
    public final AdWrapper clone() {
        try {
            AdWrapper c = (AdWrapper) super.clone();
            c.holder = this.holder.clone();
            return c;
        } catch (CloneNotSupportedException e) {
            // This cannot be reached, because the class implements Cloneable.
            throw new AssertionError("Clone not supported", e);
        }
    }
}
