// Stand-in for the Bigo ad network SDK (sg.bigo.ads): events of a shown rewarded ad.
package sg.bigo.ads.api;

public interface RewardAdInteractionListener extends AdInteractionListener {
    void onAdRewarded();
}
