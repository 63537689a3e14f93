/*
 * A Runnable that sets up DeviceInfo with the application context, then AdjustTracker with the
 * stored token, country code and Facebook id. It then asks Adjust for the Play install referrer,
 * with itself as the callback. Missort turns the result into one "install_referrer" record with
 * referrer, click_time and install_time, submitted through EngineFactory. A failed read still
 * yields a record, holding "" and "0" values.
 */
package com.evlavio.merge.cars;

import com.adjust.sdk.Adjust;
import com.evlavio.engine.EngineFactory;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Starts device info and attribution with the game's app token, country code and Facebook app
 * id, then reads the install referrer through Adjust.
 */
public final class MetricsStarter implements Runnable, InstallReferrerCallback {
    public final Cocos2dxActivity activity;
    public final String appToken;
    public final String countryCode;
    public final String fbAppId;

    public MetricsStarter(Cocos2dxActivity activity, String appToken, String countryCode, String fbAppId) {
        this.activity = activity;
        this.appToken = appToken;
        this.countryCode = countryCode;
        this.fbAppId = fbAppId;
    }

    @Override
    public final void run() {
        DeviceInfo.init(activity.getApplicationContext());
        AdjustTracker.init(activity, appToken, countryCode, fbAppId);
        Adjust.getGooglePlayInstallReferrer(activity, new InstallReferrerListener(this));
    }

    @Override
    public final void Missort(String installReferrer, long clickTimeSeconds, long installTimeSeconds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("referrer", installReferrer);
        // Times become decimal strings, so the 0L a failed read sends is recorded as "0".
        params.put("click_time", String.valueOf(clickTimeSeconds));
        params.put("install_time", String.valueOf(installTimeSeconds));
        EngineFactory.submitSingleRecord("install_referrer", params);
    }
}
