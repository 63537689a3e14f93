package Bridaro;

/**
 * One named parameter of a config "params" entry.
 */
public final class SlotParam {
    // name
    public String name;
    // value
    public String value;
}
