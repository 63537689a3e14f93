package Bridaro;

import java.util.List;

/**
 * A config "params" entry: a slot's named parameters.
 */
public final class Miritia_2 {
    // slot id
    public long Graverobber;
    public List<Welrerel_2> Welrerel;
}
