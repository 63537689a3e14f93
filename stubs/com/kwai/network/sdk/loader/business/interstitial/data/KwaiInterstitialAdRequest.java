// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: the
// request of an interstitial, for a tag (unit) id.
package com.kwai.network.sdk.loader.business.interstitial.data;

public class KwaiInterstitialAdRequest {
    public final String tagId;

    public KwaiInterstitialAdRequest(String tagId) {
        this.tagId = tagId;
    }
}
