/*
 * Captures the caller's activity, attribution, elapsed time, app token and saved flag at
 * construction. In onAdidRead it turns them into one "adjust_adid" record for EngineFactory's
 * batch and, when an attribution was given, stores it under "roadSet" and sets "driver" to true.
 */
package com.evlavio.merge.cars;

import android.app.Activity;
import android.content.SharedPreferences;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAdidReadListener;
import com.evlavio.engine.EngineFactory;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Adjust's adid listener. Records the adid with the attribution (or, without one, the saved one)
 * and the time since init, and saves a new attribution so that the next start asks for the adid
 * at once.
 */
public final class AdidListener implements OnAdidReadListener {
    public final Activity activity;
    public final AdjustAttribution attribution;
    public final long spentMillis;
    public final String appToken;
    public final boolean saved;

    public AdidListener(Activity activity, AdjustAttribution attribution, long spentMillis, String appToken, boolean saved) {
        this.activity = activity;
        this.attribution = attribution;
        this.spentMillis = spentMillis;
        this.appToken = appToken;
        this.saved = saved;
    }

    @Override
    public final void onAdidRead(String adid) {
        SharedPreferences settings = activity.getSharedPreferences("TurboSetting", Activity.MODE_PRIVATE);
        // An attribution is serialised from toMap() as a JSON object. With no attribution and
        // nothing stored, an empty string is sent.
        String roadSet = attribution == null ? settings.getString("roadSet", "") : new JSONObject(attribution.toMap()).toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("adid", adid);
        params.put("attribution", roadSet);
        params.put("saved", String.valueOf(saved));
        params.put("spent_ms", String.valueOf(spentMillis));
        // The key for the app token comes from Predictively.Missort().
        params.put(Predictively.Missort(), appToken);
        EngineFactory.submitSingleRecord("adjust_adid", params);
        if (attribution != null) {
            // apply() writes asynchronously, and the record above has already been queued with the
            // same string.
            settings.edit().putString("roadSet", roadSet).putBoolean("driver", true).apply();
        }
    }
}
