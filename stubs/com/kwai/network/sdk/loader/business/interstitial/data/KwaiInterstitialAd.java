// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: a
// loaded interstitial.
package com.kwai.network.sdk.loader.business.interstitial.data;

import android.app.Activity;

public class KwaiInterstitialAd {
    private boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
    }
}
