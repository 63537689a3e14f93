// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: a
// loaded interstitial. show() plays a full view on the main thread: shown, closed.
package com.kwai.network.sdk.loader.business.interstitial.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener;

/**
 * show ignores its activity and opens no view; Kwai's uses that activity to present the ad.
 */
public class KwaiInterstitialAd {
    private final IKwaiInterstitialAdListener listener;
    private boolean ready = true;

    public KwaiInterstitialAd(IKwaiInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onAdClose();
        });
    }
}
