// Stand-in for the Bigo ad network SDK (sg.bigo.ads): loads a rewarded video (see AdLoads).
package sg.bigo.ads.api;

/**
 * Answers loadAd via AdLoads from the slot id alone, not Bigo's network.
 */
public class RewardVideoAdLoader {
    private final AdLoadListener<RewardVideoAd> listener;

    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) {
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdRequest request) {
        AdLoads.answer(request.slotId, new RewardVideoAd(), listener);
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            return new RewardVideoAdLoader(listener);
        }
    }
}
