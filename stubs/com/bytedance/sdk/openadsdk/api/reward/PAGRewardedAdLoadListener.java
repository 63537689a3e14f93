// Stand-in for the Pangle ad network SDK (com.bytedance.sdk.openadsdk): the answer to a rewarded
// load.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdLoadListener {
    void onAdLoaded(PAGRewardedAd ad);

    void onError(int code, String message);
}
