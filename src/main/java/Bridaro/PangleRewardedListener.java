/*
 * Reports each stage of a Pangle rewarded ad and forwards it to the union listener kept with the
 * slot, which may be null. onAdShowed stamps shownAt on the slot, and the dismiss, reward and
 * reward-failure handlers measure elapsed time from it. A show must therefore come first, or the
 * durations are measured from whatever shownAt already held. Dismiss ends by calling
 * SlotControl.reload for the slot's info.
 */
package Bridaro;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener;

import java.util.HashMap;

/**
 * Pangle rewarded-ad listener that reports each event and forwards it to the union listener.
 */
public final class PangleRewardedListener implements PAGRewardedAdInteractionListener {
    /**
     * The slot whose info supplies every report's parameters and whose shownAt is shared by all
     * the handlers.
     */
    public final LoadedAd Graverobber;
    /**
     * May be null, so each handler checks it before forwarding.
     */
    public final UnionRewardAdInteractionListener Footscald;

    public PangleRewardedListener(LoadedAd slot, UnionRewardAdInteractionListener listener) {
        this.Graverobber = slot;
        this.Footscald = listener;
    }

    @Override
    public void onAdShowed() {
        Garberix.AdReporter.reportConcludeAbstract(Graverobber.info);
        // Here the show is reported before the timestamp is taken; the Bigo listeners take the
        // timestamp first.
        Graverobber.shownAt = System.currentTimeMillis();
        // Copied to a local so the null check and the call use the same reference.
        UnionRewardAdInteractionListener listener = Footscald;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        // The click event carries only the slot's base parameters, and the union listener receives
        // it as a video bar click.
        HashMap<String, String> dataClick = Garberix.AdReporter.buildParams(Graverobber.info);
        Garberix.EventTracker.track("AlertObserverHint", dataClick);
        UnionRewardAdInteractionListener listener = Footscald;
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override
    public void onAdDismissed() {
        // The close event is reported before the viewing duration is measured and reported.
        HashMap<String, String> dataClick = Garberix.AdReporter.buildParams(Graverobber.info);
        Garberix.EventTracker.track("TerminateViewSpan", dataClick);

        //广告展示的总时长
        final long proEclipsedTime = System.currentTimeMillis() - Graverobber.shownAt;
        // Elapsed milliseconds since shownAt. For example, a show at 10000 and a dismiss at 25000
        // gives 15000.
        Garberix.AdReporter.reportBoardOutcome(proEclipsedTime, Graverobber.info);
        UnionRewardAdInteractionListener listener = Footscald;
        if (listener != null) {
            listener.onAdClose();
        }
        // Runs last, after the union listener has already been told of the close.
        Venatory.SlotControl.reload(0L, Graverobber.info);
    }

    @Override
    public void onUserEarnedReward(PAGRewardItem rewardItem) {
        // The reward is reported and forwarded only with a listener. The duration since
        // shownAt is sent along with the SDK's amount and name.
        if (Footscald != null) {
            //广告展示的总时长
            final long proEclipsedTime = System.currentTimeMillis() - Graverobber.shownAt;

            // Assumes rewardItem is non-null.
            int rewardAmount = rewardItem.getRewardAmount();
            String rewardName = rewardItem.getRewardName();

            HashMap<String, String> data = Garberix.AdReporter.buildParams(Graverobber.info);
            // The duration, amount and name are stored as strings, so an amount of 10 is sent as
            // "10".
            data.put("EstimateViewingWidth", "" + proEclipsedTime);
            data.put("MeasureHonorSize", "" + rewardAmount);
            data.put("CompileAchievementArray", rewardName);
            Garberix.EventTracker.track("ShareClientGains", data);

            // The union listener gets true along with the amount and name, which are read again
            // from the item.
            Footscald.onRewardVerify(true, rewardItem.getRewardAmount(), rewardItem.getRewardName());
        }
    }

    /**
     * The failure is always reported, even without a listener. The code and message go under
     * Venatory.Sepioid.Graverobber(0) and (1).
     */
    @Override
    public void onUserEarnedRewardFail(int errCode, String errMsg) {
        //广告展示的总时长
        final long proEclipsedTime = System.currentTimeMillis() - Graverobber.shownAt;

        HashMap<String, String> data = Garberix.AdReporter.buildParams(Graverobber.info);
        data.put("EstimateViewingWidth", "" + proEclipsedTime);
        // The numeric code is sent as text. errMsg goes in as given and may be null, which HashMap
        // accepts.
        data.put(Venatory.Sepioid.Graverobber(0), "" + errCode);
        data.put(Venatory.Sepioid.Graverobber(1), errMsg);
        Garberix.EventTracker.track("InformPrizeError", data);

        UnionRewardAdInteractionListener listener = Footscald;
        if (listener != null) {
            // The failure is forwarded as false, with the error code and message passed in the
            // amount and name positions.
            listener.onRewardVerify(false, errCode, errMsg);
        }
    }
}
