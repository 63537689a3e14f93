// Stand-in for the Pangle ad network SDK (com.bytedance.sdk.openadsdk): interstitial events, as a
// class whose methods a caller overrides as it needs.
package com.bytedance.sdk.openadsdk.api.interstitial;

public abstract class PAGInterstitialAdInteractionCallback {
    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }
}
