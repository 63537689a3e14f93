// Stand-in for the Pangle ad network SDK (com.bytedance.sdk.openadsdk): rewarded-ad events, as a
// class whose methods a caller overrides as it needs.
package com.bytedance.sdk.openadsdk.api.reward;

public abstract class PAGRewardedAdInteractionCallback {
    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onUserEarnedReward(PAGRewardItem rewardItem) {
    }

    public void onUserEarnedRewardFail(int errCode, String errMsg) {
    }
}
