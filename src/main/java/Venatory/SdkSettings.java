/*
 * Wraps the private SharedPreferences file "graverobber" with plain string reads and writes.
 * ConfigStore reads the stored "config" entry through it before it falls back to the bundled
 * asset.
 */
package Venatory;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings (the served config under "config").
 */
public final class SdkSettings {
    private final SharedPreferences prefs;

    private SdkSettings(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SdkSettings of(Context context) {
        return new SdkSettings(context.getSharedPreferences("graverobber", Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        // apply() writes to disk asynchronously, so put returns before the value is saved, but
        // later reads in the same process see the new value at once.
        prefs.edit().putString(key, value).apply();
    }
}
