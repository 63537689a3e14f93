// Stand-in for the Pangle ad network SDK (com.bytedance.sdk.openadsdk): the answer to an
// interstitial load.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
    void onAdLoaded(PAGInterstitialAd ad);

    void onError(int code, String message);
}
