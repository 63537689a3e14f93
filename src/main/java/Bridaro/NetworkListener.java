/*
 * Implements the listener interfaces of Mintegral, Kwai, MAX and LevelPlay in one class, so the
 * same instance can serve whichever SDK it is registered with. Load answers go to the abstract
 * loaded() and failed(), which subclasses define. Show events run through shared helpers that
 * report them and forward them to slot.listener. Slot type 6 decides how rewards work: an
 * interstitial grants 3000 "coin" on close and ignores SDK reward callbacks, while any other type
 * grants the SDK's reward when it arrives. Every close reports the display time and reloads the
 * slot with 0L.
 */
package Bridaro;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener;
import com.kwai.network.sdk.loader.business.interstitial.interf.IKwaiInterstitialAdListener;
import com.kwai.network.sdk.loader.business.reward.interf.IKwaiRewardAdListener;
import com.kwai.network.sdk.loader.common.data.KwaiError;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import java.util.HashMap;

/**
 * The listener of a Mintegral, Kwai, MAX or LevelPlay ad, set on the ad when it loads. The load's
 * answer goes to loaded() or failed(). The show's events are reported the way PangleRewardedListener (rewarded)
 * and BigoInterstitialListener (interstitial, whose close is a reward and a close) report them, and forwarded to
 * the listener that the game has set on the slot by then.
 */
public abstract class NetworkListener implements RewardVideoListener, NewInterstitialListener,
        IKwaiRewardAdListener, IKwaiInterstitialAdListener, MaxRewardedAdListener, MaxAdViewAdListener,
        LevelPlayRewardedAdListener, LevelPlayInterstitialAdListener {
    /**
     * The ad whose events this instance handles; its info and listener are read at each event.
     */
    public final LoadedAd slot;

    protected NetworkListener(LoadedAd slot) {
        this.slot = slot;
    }

    protected abstract void loaded();

    protected abstract void failed(int code, String message);

    /**
     * Also for the MAX formats shown in a view (Graverobber.MaxViewAds), which MAX does not report.
     */
    public static void shown(LoadedAd slot) {
        // shownAt is set before reporting, so that later reward and close durations start here.
        slot.shownAt = System.currentTimeMillis();
        Garberix.AdReporter.reportConcludeAbstract(slot.info);
        if (slot.listener != null) {
            slot.listener.onAdShow();
        }
    }

    private boolean interstitial() {
        // The type is looked up again on each call from the slot id, and any value other than 6
        // counts as rewarded.
        return Venatory.SlotControl.slotType(slot.info.Footscald) == 6;
    }

    private void clicked() {
        // The click is tracked even without a listener.
        Garberix.EventTracker.track("AlertObserverHint", Garberix.AdReporter.buildParams(slot.info));
        if (slot.listener != null) {
            slot.listener.onAdVideoBarClick();
        }
    }

    /**
     * An interstitial's reward is its close.
     */
    private void rewarded(int amount, String name) {
        UnionRewardAdInteractionListener listener = slot.listener;
        // Without a listener, or on an interstitial slot, the reward is neither tracked nor
        // forwarded.
        if (listener != null && !interstitial()) {
            HashMap<String, String> data = Garberix.AdReporter.buildParams(slot.info);
            // Time since the ad was shown; for example, shown at 1000 and rewarded at 31000 gives
            // "30000".
            data.put("EstimateViewingWidth", "" + (System.currentTimeMillis() - slot.shownAt));
            data.put("MeasureHonorSize", "" + amount);
            data.put("CompileAchievementArray", name);
            Garberix.EventTracker.track("ShareClientGains", data);
            listener.onRewardVerify(true, amount, name);
        }
    }

    private void closed() {
        UnionRewardAdInteractionListener listener = slot.listener;
        // The display time is reported on every close, with or without a listener.
        Garberix.AdReporter.reportBoardOutcome(System.currentTimeMillis() - slot.shownAt, slot.info);
        if (listener != null && interstitial()) {
            // The interstitial's reward is granted before the close is forwarded, so the game sees
            // the reward first.
            Garberix.EventTracker.track("ShareClientGains", Garberix.AdReporter.buildParams(slot.info));
            listener.onRewardVerify(true, 3000, "coin");
        }
        Garberix.EventTracker.track("TerminateViewSpan", Garberix.AdReporter.buildParams(slot.info));
        if (listener != null) {
            listener.onAdClose();
        }
        // The reload runs last, after every report and callback.
        Venatory.SlotControl.reload(0L, slot.info);
    }

    private void showFailed(int code, String message) {
        if (slot.listener != null) {
            slot.listener.onVideoError(code, message);
        }
    }

    // Mintegral

    @Override
    public void onVideoLoadSuccess(MBridgeIds ids) {
        loaded();
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds ids) {
        loaded();
    }

    @Override
    public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
        // Mintegral's load errors carry no code, so -1 is passed.
        failed(-1, errorMsg);
    }

    @Override
    public void onResourceLoadFail(MBridgeIds ids, String errorMsg) {
        failed(-1, errorMsg);
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        shown(slot);
    }

    @Override
    public void onShowFail(MBridgeIds ids, String errorMsg) {
        showFailed(-1, errorMsg);
    }

    @Override
    public void onVideoAdClicked(MBridgeIds ids) {
        clicked();
    }

    @Override
    public void onAdClicked(MBridgeIds ids) {
        clicked();
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        // Only a completed view earns a reward, and the close follows either way.
        if (rewardInfo != null && rewardInfo.isCompleteView()) {
            int amount;
            try {
                // A non-numeric or null amount becomes 0; for example, "10" gives 10 and "abc"
                // gives 0.
                amount = Integer.parseInt(rewardInfo.getRewardAmount());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            rewarded(amount, rewardInfo.getRewardName());
        }
        closed();
    }

    // Kwai

    @Override
    public void onAdShow() {
        shown(slot);
    }

    @Override
    public void onAdShowFailed(KwaiError error) {
        showFailed(error.getCode(), error.getMsg());
    }

    @Override
    public void onAdClick() {
        clicked();
    }

    /**
     * Kwai's reward carries neither amount nor name: 3000 and "", as BigoRewardedListener grants Bigo's.
     */
    @Override
    public void onRewardEarned() {
        rewarded(3000, "");
    }

    @Override
    public void onAdClose() {
        closed();
    }

    // MAX

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The creative id is stored before loaded(), so the subclass already sees it.
        slot.info.Uncomfortable = ad.getCreativeId();
        loaded();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        failed(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        shown(slot);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        showFailed(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        clicked();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        rewarded(reward.getAmount(), reward.getLabel());
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        closed();
    }

    /**
     * Expanding and collapsing a MAX view are not reported.
     */
    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    // LevelPlay

    @Override
    public void onAdLoaded(LevelPlayAdInfo info) {
        // The auction id is stored before loaded(), as the MAX creative id is.
        slot.info.Uncomfortable = info.getAuctionId();
        loaded();
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        failed(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo info) {
        shown(slot);
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info) {
        showFailed(error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo info) {
        clicked();
    }

    @Override
    public void onAdRewarded(LevelPlayReward reward, LevelPlayAdInfo info) {
        rewarded(reward.getAmount(), reward.getName());
    }

    @Override
    public void onAdClosed(LevelPlayAdInfo info) {
        closed();
    }

    /**
     * Info changes are ignored; the ad keeps the info from its load.
     */
    @Override
    public void onAdInfoChanged(LevelPlayAdInfo info) {
    }
}
