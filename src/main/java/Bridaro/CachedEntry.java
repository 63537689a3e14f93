/*
 * Serializable pair of a count and an Aurated value.
 */
package Bridaro;

import java.io.Serializable;

public final class CachedEntry implements Serializable {
    public int count;
    public Aurated value;
}
