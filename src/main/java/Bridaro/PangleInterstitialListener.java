/*
 * Passes Pangle interstitial show, click and dismiss events unchanged to an AdInteractionCallback
 * built from the same slot and union listener. The wrapped callback does all the reporting and
 * forwarding, so this class holds no state beyond that one callback.
 */
package Bridaro;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener;

/**
 * Pangle "pgl" interstitial listener: the same handling as AdInteractionCallback ("pgm"), whose
 * dismiss is a reward and a close.
 */
public final class PangleInterstitialListener implements PAGInterstitialAdInteractionListener {
    private final AdInteractionCallback callback;

    public PangleInterstitialListener(LoadedAd slot, UnionRewardAdInteractionListener listener) {
        this.callback = new AdInteractionCallback(slot, listener);
    }

    @Override
    public void onAdShowed() {
        callback.onAdShowed();
    }

    @Override
    public void onAdClicked() {
        callback.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        callback.onAdDismissed();
    }
}
