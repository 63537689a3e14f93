// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: an
// interstitial loader's listeners, of its load and of the loaded ad's show.
package com.kwai.network.sdk.loader.business.interstitial.data;

import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoadListener;

public class KwaiInterstitialAdConfig {
    public final IKwaiAdLoadListener<KwaiInterstitialAd> loadListener;
    public final IKwaiInterstitialAdListener adListener;

    private KwaiInterstitialAdConfig(Builder builder) {
        loadListener = builder.loadListener;
        adListener = builder.adListener;
    }

    public static class Builder {
        private final IKwaiAdLoadListener<KwaiInterstitialAd> loadListener;
        private IKwaiInterstitialAdListener adListener;

        public Builder(IKwaiAdLoadListener<KwaiInterstitialAd> loadListener) {
            this.loadListener = loadListener;
        }

        public Builder withKwaiInterstitialAdListener(IKwaiInterstitialAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public KwaiInterstitialAdConfig build() {
            return new KwaiInterstitialAdConfig(this);
        }
    }
}
