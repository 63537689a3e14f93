// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: a
// loaded rewarded ad. show() plays a full view on the main thread: shown, reward earned, closed.
package com.kwai.network.sdk.loader.business.reward.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;

/**
 * show ignores its activity and opens no view; Kwai's uses that activity to present the ad.
 */
public class KwaiRewardAd {
    private final IKwaiRewardAdListener listener;
    private boolean ready = true;

    public KwaiRewardAd(IKwaiRewardAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onRewardEarned();
            listener.onAdClose();
        });
    }
}
