package Bridaro;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;

/**
 * Adapts interstitial callbacks to a rewarded-video listener. Dismissing the ad is reported to the
 * listener as a reward followed by a close.
 */
public final class AdInteractionCallback extends PAGInterstitialAdInteractionCallback {
    public final Cordially holder;
    public final com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener listener;

    public AdInteractionCallback(Cordially holder,
            com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    public final void onAdClicked() {
        Garberix.Footscald_2.Footscald("AlertObserverHint", Garberix.Graverobber_2.Bridaro(holder.Footscald));
        if (this.listener != null) {
            this.listener.onAdVideoBarClick();
        }
    }

    public final void onAdDismissed() {
        Garberix.Footscald_2.Footscald("EndReviewTerm", Garberix.Graverobber_2.Bridaro(holder.Footscald));
        AdRecord record = this.holder.Footscald;
        // The shown duration is measured from Hexanitrate, which onAdShowed sets. If a dismiss
        // arrives without a show, the duration is taken from whatever Hexanitrate already held.
        Garberix.Graverobber_2.Footscald(System.currentTimeMillis() - this.holder.Hexanitrate, record);
        if (this.listener != null) {
            Garberix.Footscald_2.Footscald("ShareClientGains", Garberix.Graverobber_2.Bridaro(holder.Footscald));
            Garberix.Footscald_2.Footscald("TerminateViewSpan", Garberix.Graverobber_2.Bridaro(holder.Footscald));
            // The reward is always reported as verified, with amount 3000 and "coin". It is sent
            // before onAdClose.
            this.listener.onRewardVerify(true, 3000, "coin");
            this.listener.onAdClose();
        }
        // This runs even when no listener is set.
        Venatory.Aurated.Footscald(0L, holder.Footscald);
    }

    public final void onAdShowed() {
        Garberix.Graverobber_2.Graverobber(holder.Footscald);
        // This must be set before dismiss so that onAdDismissed can compute the shown time.
        this.holder.Hexanitrate = System.currentTimeMillis();
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }
}
