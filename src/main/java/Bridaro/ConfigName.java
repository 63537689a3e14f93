package Bridaro;

/**
 * A config "names" entry.
 */
public final class ConfigName {
    // name
    public String name;
}
