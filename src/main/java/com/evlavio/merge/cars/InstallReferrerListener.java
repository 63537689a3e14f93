/*
 * Adapts Adjust's Play install referrer read to InstallReferrerCallback, so the callback is called
 * once either way. A successful read passes the referrer with its click and install-begin server
 * timestamps. A failure passes "" and two zeros. A null callback makes both cases do nothing.
 */
package com.evlavio.merge.cars;

import com.adjust.sdk.GooglePlayInstallReferrerDetails;
import com.adjust.sdk.OnGooglePlayInstallReferrerReadListener;

public final class InstallReferrerListener implements OnGooglePlayInstallReferrerReadListener {
    public final InstallReferrerCallback callback;

    public InstallReferrerListener(InstallReferrerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onInstallReferrerRead(GooglePlayInstallReferrerDetails referrerDetails) {
        InstallReferrerCallback listener = callback;
        if (listener != null) {
            listener.Missort(referrerDetails.installReferrer, referrerDetails.referrerClickTimestampServerSeconds, referrerDetails.installBeginTimestampServerSeconds);
        }
    }

    @Override
    public final void onFail(String errorMsg) {
        InstallReferrerCallback listener = callback;
        if (listener != null) {
            listener.Missort("", 0L, 0L);
        }
    }
}
