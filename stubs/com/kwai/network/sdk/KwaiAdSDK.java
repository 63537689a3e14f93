// Stand-in for the Kwai ad network SDK (com.kwai.network.sdk), not served by any registry: the
// SDK's entry, whose loader manager builds the loaders of rewarded and interstitial ads. A loader
// answers on the main thread: an empty tag id fails, as a bad unit does on the network; any other
// loads an ad that tells the config's ad listener of its show.
package com.kwai.network.sdk;

import android.os.Handler;
import android.os.Looper;

import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;
import com.kwai.network.sdk.loader.common.data.KwaiError;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoadListener;

import java.util.UUID;

public class KwaiAdSDK {

    public interface IKwaiAdLoader<R> {
        void loadAd(R request);
    }

    public static class KwaiAdLoaderManager {
        public IKwaiAdLoader<KwaiRewardAdRequest> buildRewardAdLoader(KwaiRewardAdConfig config) {
            return request -> answer(request.tagId, config.loadListener, new KwaiRewardAd(config.adListener));
        }

        public IKwaiAdLoader<KwaiInterstitialAdRequest> buildInterstitialAdLoader(KwaiInterstitialAdConfig config) {
            return request -> answer(request.tagId, config.loadListener, new KwaiInterstitialAd(config.adListener));
        }
    }

    public static KwaiAdLoaderManager getKwaiAdLoaderManager() {
        return new KwaiAdLoaderManager();
    }

    private static <T> void answer(String tagId, IKwaiAdLoadListener<T> listener, T ad) {
        String trackId = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (tagId == null || tagId.isEmpty()) {
                listener.onAdLoadFailed(trackId, new KwaiError(40001, "invalid tag id"));
            } else {
                listener.onAdLoadSuccess(trackId, ad);
            }
        });
    }
}
