package com.evlavio.merge.cars;

import com.adjust.sdk.GooglePlayInstallReferrerDetails;
import com.adjust.sdk.OnGooglePlayInstallReferrerReadListener;

public final class Ciscos implements OnGooglePlayInstallReferrerReadListener {
    public final Vilifications callback;

    public Ciscos(Vilifications callback) {
        this.callback = callback;
    }

    @Override
    public final void onInstallReferrerRead(GooglePlayInstallReferrerDetails referrerDetails) {
        Vilifications listener = callback;
        if (listener != null) {
            listener.Missort(referrerDetails.installReferrer, referrerDetails.referrerClickTimestampServerSeconds, referrerDetails.installBeginTimestampServerSeconds);
        }
    }

    @Override
    public final void onFail(String errorMsg) {
        Vilifications listener = callback;
        if (listener != null) {
            listener.Missort("", 0L, 0L);
        }
    }
}
