// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: the
// request of a rewarded ad, for a tag (unit) id.
package com.kwai.network.sdk.loader.business.reward.data;

public class KwaiRewardAdRequest {
    public final String tagId;

    public KwaiRewardAdRequest(String tagId) {
        this.tagId = tagId;
    }
}
