/*
 * Writes one string into the private "TurboSetting" preferences. apply() updates the in-memory
 * preferences at once and writes them to disk in the background.
 */
package com.evlavio.merge.cars;

import android.app.Activity;
import android.content.Context;

/**
 * Saves values in the app's settings, "TurboSetting".
 */
public abstract class AppSettings {

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("TurboSetting", Activity.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
