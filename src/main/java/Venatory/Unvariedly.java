package Venatory;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings (the served config under "config").
 */
public final class Unvariedly {
    private final SharedPreferences prefs;

    private Unvariedly(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static Unvariedly Footscald(Context context) {
        return new Unvariedly(context.getSharedPreferences("graverobber", Context.MODE_PRIVATE));
    }

    public String Footscald(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
