// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: a
// loaded rewarded ad.
package com.kwai.network.sdk.loader.business.reward.data;

import android.app.Activity;

public class KwaiRewardAd {
    private boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
    }
}
