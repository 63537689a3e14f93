/*
 * Static access point to the ConfigStore whose lookups WaterfallLoader, AdCache and the slot code
 * read.
 */
package Welrerel;

public abstract class ConfigHolder {

    /**
     * One shared instance, so every caller reads the same cached config.
     */
    public static final ConfigStore config = new ConfigStore();
}
