// Stand-in for the Pangle ad network SDK (com.bytedance.sdk.openadsdk): interstitial events.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
