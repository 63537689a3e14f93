// Stand-in for the Pangle ad network SDK (com.bytedance.sdk.openadsdk): rewarded-ad events.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    void onUserEarnedReward(PAGRewardItem rewardItem);

    void onUserEarnedRewardFail(int errCode, String errMsg);
}
