/*
 * Relays interstitial ad lifecycle callbacks from the PAG SDK to an optional reward-style listener
 * and tracks an event for each. onAdShowed stamps holder.shownAt, and onAdDismissed later
 * subtracts it from the current time to report how long the ad was on screen. On dismiss, a
 * present listener gets a reward verification and then a close, and the slot is reloaded whether
 * or not a listener exists. Every listener call is null-guarded.
 */
package Bridaro;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback;

public final class AdInteractionCallback extends PAGInterstitialAdInteractionCallback {
    public final LoadedAd holder;
    public final com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener listener;

    public AdInteractionCallback(LoadedAd holder,
            com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    public final void onAdClicked() {
        Garberix.EventTracker.track("AlertObserverHint", Garberix.AdReporter.buildParams(holder.info));
        if (this.listener != null) {
            this.listener.onAdVideoBarClick();
        }
    }

    public final void onAdDismissed() {
        Garberix.EventTracker.track("EndReviewTerm", Garberix.AdReporter.buildParams(holder.info));
        Footscald_2 record = this.holder.info;
        // The shown duration is measured from shownAt, which onAdShowed sets. If a dismiss
        // arrives without a show, the duration is taken from whatever shownAt already held.
        Garberix.AdReporter.reportBoardOutcome(System.currentTimeMillis() - this.holder.shownAt, record);
        if (this.listener != null) {
            // These two events, like the reward and close calls, happen only when a listener is
            // attached.
            Garberix.EventTracker.track("ShareClientGains", Garberix.AdReporter.buildParams(holder.info));
            Garberix.EventTracker.track("TerminateViewSpan", Garberix.AdReporter.buildParams(holder.info));
            // The reward arguments are fixed values and do not depend on the ad record.
            this.listener.onRewardVerify(true, 3000, "coin");
            this.listener.onAdClose();
        }
        // Runs after the listener is notified and even when there is no listener.
        Venatory.SlotControl.reload(0L, holder.info);
    }

    public final void onAdShowed() {
        Garberix.AdReporter.reportConcludeAbstract(holder.info);
        this.holder.shownAt = System.currentTimeMillis();
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }
}
