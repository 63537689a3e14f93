/*
 * Receives one Bigo interstitial's events and reports each through AdReporter or EventTracker
 * before forwarding it to the union listener, if one is set. The impression sets shownAt, and the
 * close reads it to report how long the ad was shown. The close also grants the fixed reward and
 * then asks SlotControl to reload the slot with 0L.
 */
package Bridaro;

import com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener;

import java.util.HashMap;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

/**
 * Bigo interstitial listener. On close it also grants a reward, unlike the Pangle interstitial
 * path.
 */
public final class BigoInterstitialListener implements AdInteractionListener {
    /**
     * The shown ad; its info is the source of every report's parameters.
     */
    public final LoadedAd Graverobber;
    /**
     * May be null; then events are reported but not forwarded.
     */
    public final UnionRewardAdInteractionListener Footscald;

    public BigoInterstitialListener(LoadedAd slot, UnionRewardAdInteractionListener listener) {
        this.Graverobber = slot;
        this.Footscald = listener;
    }

    @Override
    public void onAdError(AdError adError) {
        // The field is read once into a local before the null check, as in every forwarding method
        // here.
        UnionRewardAdInteractionListener listener = Footscald;
        if (listener != null) {
            listener.onVideoError(adError.getCode(), adError.getMessage());
        }
    }

    @Override
    public void onAdImpression() {
        // The timestamp is set before the impression is reported.
        Graverobber.shownAt = System.currentTimeMillis();
        Garberix.AdReporter.reportConcludeAbstract(Graverobber.info);
        UnionRewardAdInteractionListener listener = Footscald;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {
        // The click is tracked even without a listener.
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
            // Destroyed and cleared; any exception is swallowed so the close handling below still
            // runs.
            Graverobber.bigoInterstitial.destroy();
            Graverobber.bigoInterstitial = null;
        } catch (Exception ignore) {
        }

        //广告展示的总时长
        final long proEclipsedTime = System.currentTimeMillis() - Graverobber.shownAt;
        // The duration is the time from impression to close. For example, an impression at 10000
        // and a close at 25000 report 15000.
        Garberix.AdReporter.reportBoardOutcome(proEclipsedTime, Graverobber.info);
        // Only with a listener: both events are reported, then the reward is granted with a fixed
        // 3000 and "coin", then the close is forwarded. Without a listener, neither event is
        // reported.
        if (Footscald != null) {
            HashMap<String, String> dataClick = Garberix.AdReporter.buildParams(Graverobber.info);
            Garberix.EventTracker.track("ShareClientGains", dataClick);
            Garberix.EventTracker.track("TerminateViewSpan",
                    Garberix.AdReporter.buildParams(Graverobber.info));

            Footscald.onRewardVerify(true, 3000, "coin");
            Footscald.onAdClose();

        }
        // The reload runs after all reporting, whether or not a listener exists.
        Venatory.SlotControl.reload(0L, Graverobber.info);

    }
}
