/*
 * Wraps the union listener of one load, so a copy can later be pointed at another listener without
 * affecting the original.
 */
package Bridaro;

import com.footscald.graverobber.Bridaro_2.UnionRewardVideoAdListener;

/**
 * Holds the listener of one load. A clone holds the same listener until it is given another.
 */
public final class ListenerHolder implements Cloneable {
    public UnionRewardVideoAdListener listener;

    public ListenerHolder(UnionRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public final ListenerHolder clone() {
        try {
            // The clone is shallow, so it shares the listener reference. Because the class is
            // Cloneable, the catch branch is not reached, and its fallback returns this same
            // holder.
            return (ListenerHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
