// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: the
// listener of a shown interstitial.
package com.kwai.network.sdk.loader.business.interstitial.interf;

import com.kwai.network.sdk.loader.common.data.KwaiError;

public interface IKwaiInterstitialAdListener {
    void onAdShow();

    void onAdShowFailed(KwaiError error);

    void onAdClick();

    void onAdClose();
}
