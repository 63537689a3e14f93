/*
 * Receives one Bigo rewarded ad's events, reports them, and forwards them to the union listener
 * when it is set. The impression stamps shownAt, which the close uses for the reported display
 * time. The reward comes from onAdRewarded, not from the close, and the close ends by asking
 * SlotControl to reload the slot.
 */
package Bridaro;

import com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener;

import java.util.HashMap;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.RewardAdInteractionListener;

/**
 * Bigo rewarded-video listener that reports each event and forwards it to the union listener.
 */
public final class BigoRewardedListener implements RewardAdInteractionListener {
    /**
     * The shown ad; its info feeds every report.
     */
    public final LoadedAd Graverobber;
    /**
     * Optional; every forwarding step checks it for null.
     */
    public final UnionRewardAdInteractionListener Footscald;

    public BigoRewardedListener(LoadedAd slot, UnionRewardAdInteractionListener listener) {
        this.Graverobber = slot;
        this.Footscald = listener;
    }

    @Override
    public void onAdRewarded() {
        // The reward is reported and forwarded only when a listener exists. The amount is fixed at
        // 3000 with an empty name, since this callback carries neither.
        if (Footscald != null) {
            // Built fresh from the info each time, so later changes to the info show up in the
            // report.
            HashMap<String, String> dataClick = Garberix.AdReporter.buildParams(Graverobber.info);
            Garberix.EventTracker.track("ShareClientGains", dataClick);
            Footscald.onRewardVerify(true, 3000, "");

        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {
        // The click is tracked whether or not a listener exists.
        HashMap<String, String> dataClick = Garberix.AdReporter.buildParams(Graverobber.info);
        Garberix.EventTracker.track("AlertObserverHint", dataClick);
        UnionRewardAdInteractionListener listener = Footscald;
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override
    public void onAdClosed() {
        try {
            // Destroyed and cleared first. Any exception, including an already-null ad, is
            // swallowed so that close reporting still runs.
            Graverobber.bigoRewarded.destroy();
            Graverobber.bigoRewarded = null;
        } catch (Exception ignore) {
        }

        //广告展示的总时长
        final long proEclipsedTime = System.currentTimeMillis() - Graverobber.shownAt;
        // For example, an impression at 40000 and a close at 70000 report 30000.
        Garberix.AdReporter.reportBoardOutcome(proEclipsedTime, Graverobber.info);
        HashMap<String, String> dataClick = Garberix.AdReporter.buildParams(Graverobber.info);
        // Unlike the interstitial listener, this close event is tracked even without a listener.
        Garberix.EventTracker.track("TerminateViewSpan", dataClick);
        UnionRewardAdInteractionListener listener = Footscald;
        if (listener != null) {
            listener.onAdClose();
        }
        // Passed 0L here, while the banner close path passes 1500L.
        Venatory.SlotControl.reload(0L, Graverobber.info);
    }

    @Override
    public void onAdError(AdError adError) {
        UnionRewardAdInteractionListener listener = Footscald;
        if (listener != null) {
            // Assumes adError is non-null.
            listener.onVideoError(adError.getCode(), adError.getMessage());
        }
    }

    @Override
    public void onAdImpression() {
        // The timestamp is taken before the impression is reported.
        Graverobber.shownAt = System.currentTimeMillis();
        Garberix.AdReporter.reportConcludeAbstract(Graverobber.info);
        UnionRewardAdInteractionListener listener = Footscald;
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
