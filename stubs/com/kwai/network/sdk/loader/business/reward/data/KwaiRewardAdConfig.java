// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: a
// rewarded ad loader's listeners, of its load and of the loaded ad's show.
package com.kwai.network.sdk.loader.business.reward.data;

import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoadListener;

public class KwaiRewardAdConfig {
    public final IKwaiAdLoadListener<KwaiRewardAd> loadListener;
    public final IKwaiRewardAdListener adListener;

    private KwaiRewardAdConfig(Builder builder) {
        loadListener = builder.loadListener;
        adListener = builder.adListener;
    }

    public static class Builder {
        private final IKwaiAdLoadListener<KwaiRewardAd> loadListener;
        private IKwaiRewardAdListener adListener;

        public Builder(IKwaiAdLoadListener<KwaiRewardAd> loadListener) {
            this.loadListener = loadListener;
        }

        public Builder withKwaiRewardAdListener(IKwaiRewardAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public KwaiRewardAdConfig build() {
            return new KwaiRewardAdConfig(this);
        }
    }
}
