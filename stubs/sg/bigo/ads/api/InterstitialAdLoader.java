// Stand-in for the Bigo ad network SDK (sg.bigo.ads): loads a interstitial (see AdLoads).
package sg.bigo.ads.api;

/**
 * Answers loadAd via AdLoads from the slot id, not Bigo's network fetch.
 */
public class InterstitialAdLoader {
    private final AdLoadListener<InterstitialAd> listener;

    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        this.listener = listener;
    }

    public void loadAd(InterstitialAdRequest request) {
        AdLoads.answer(request.slotId, new InterstitialAd(), listener);
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
