// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: the
// listener of a shown rewarded ad.
package com.kwai.network.sdk.loader.business.reward.interf;

import com.kwai.network.sdk.loader.common.data.KwaiError;

public interface IKwaiRewardAdListener {
    void onAdShow();

    void onAdShowFailed(KwaiError error);

    void onAdClick();

    void onRewardEarned();

    void onAdClose();
}
