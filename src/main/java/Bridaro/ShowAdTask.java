/*
 * Shows one cached ad from a LoadedAd on the given activity. The SDK is chosen by slot.network and
 * the format by the slot type from SlotControl. Where a network has listener wrappers, a fresh
 * wrapper bound to this slot and its union listener is attached before the show. Pangle objects
 * and plain Mintegral handlers are cleared from the slot after use, while Bigo, LevelPlay, Kwai
 * and MAX objects stay there. An unrecognised network code does nothing.
 */
package Bridaro;

import Graverobber.MaxViewAds;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;

import java.util.HashMap;

import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.RewardVideoAd;

/**
 * Runnable that shows the ad stored in a LoadedAd slot, picking the network SDK from the code in
 * network and the branch from the slot type. Any exception thrown inside is caught and reported
 * below, so an SDK failure never reaches the caller.
 */
public final class ShowAdTask implements Runnable {
    /**
     * Supplies the network code, the ad objects, the union listener and the info that decides the
     * type. It is also written to when an ad is used up.
     */
    public final LoadedAd slot;
    /**
     * May be null. Only the LevelPlay and Kwai paths check it; the other paths pass it straight to
     * the SDK.
     */
    public final Activity activity;
    /**
     * Used only by the MAX view paths. A null container throws inside MaxViewAds and ends up in
     * the catch below.
     */
    public final ViewGroup container;

    public ShowAdTask(LoadedAd slot, Activity activity, ViewGroup container) {
        this.slot = slot;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void run() {
        try {
            // With null info, the refresh is skipped and the type is 0. MAX then falls to the
            // maxAd branch, and every other network takes its rewarded path.
            if (slot.info != null) {
                // Refreshes Windship from the slot's cache time before showing.
                slot.info.Windship = slot.getCacheTime();
            }
            // The type chooses the branch within each network. For MAX, 8 is the banner, 4 or 43
            // hand the whole slot to MaxViewAds, and 9, 6 or anything else read the MAX object from
            // maxAppOpen, maxInterstitial or maxAd. For the other networks, 6 means interstitial and every
            // other value means rewarded.
            final int type = slot.info == null ? 0 : Venatory.SlotControl.slotType(slot.info.Footscald);
            //MAX广告
            if ("mx".equalsIgnoreCase(slot.network)) {
                //banner广告
                if (8 == type) {
                    // The banner path passes maxBanner, while the 4/43 path passes the whole
                    // slot.
                    MaxViewAds.showBanner(slot.maxBanner, activity, container, type);
                } else if (4 == type || 43 == type) {
                    // Unlike the banner path, this one casts the slot's maxAd to a View inside
                    // MaxViewAds and reports it as shown there.
                    MaxViewAds.showInView(slot, activity, container, type);
                } else if (9 == type) {
                    // The slot keeps MAX ads as Object, so instanceof picks the showAd variant.
                    // Anything that is neither app-open nor interstitial is cast to MaxRewardedAd.
                    // A null or any other type there throws and ends in the catch below.
                    Object mAppOpenAd = slot.maxAppOpen;

                    // 按实际类型展示 MAX 广告
                    if (mAppOpenAd instanceof MaxAppOpenAd) {
                        ((MaxAppOpenAd) mAppOpenAd).showAd();
                    } else if (mAppOpenAd instanceof MaxInterstitialAd) {
                        ((MaxInterstitialAd) mAppOpenAd).showAd(activity);
                    } else {
                        ((MaxRewardedAd) mAppOpenAd).showAd(activity);
                    }
                } else if (6 == type) {
                    // Same dispatch as type 9, but the object comes from maxInterstitial.
                    Object mAppOpenAd = slot.maxInterstitial;
                    // 按实际类型展示 MAX 广告
                    if (mAppOpenAd instanceof MaxAppOpenAd) {
                        ((MaxAppOpenAd) mAppOpenAd).showAd();
                    } else if (mAppOpenAd instanceof MaxInterstitialAd) {
                        ((MaxInterstitialAd) mAppOpenAd).showAd(activity);
                    } else {
                        ((MaxRewardedAd) mAppOpenAd).showAd(activity);
                    }
                } else {
                    // Any remaining type reads its ad from maxAd.
                    Object mAppOpenAd = slot.maxAd;

                    // 按实际类型展示 MAX 广告
                    if (mAppOpenAd instanceof MaxAppOpenAd) {
                        ((MaxAppOpenAd) mAppOpenAd).showAd();
                    } else if (mAppOpenAd instanceof MaxInterstitialAd) {
                        ((MaxInterstitialAd) mAppOpenAd).showAd(activity);
                    } else {
                        ((MaxRewardedAd) mAppOpenAd).showAd(activity);
                    }
                }
                // 穿山甲广告
            } else if ("pgl".equalsIgnoreCase(slot.network)) {
                // A missing ad returns silently, without any report.
                if (6 == type) {
                    // Type 6 reads the interstitial field. This is null, for example, after an
                    // earlier show has cleared it.
                    PAGInterstitialAd paginterstitialAd = slot.pangleInterstitial;
                    if (paginterstitialAd == null) {
                        return;
                    }

                    // The listener is read at show time, so the wrapper captures whatever listener
                    // the slot holds now, which may be null.
                    UnionRewardAdInteractionListener listener = slot.listener;
                    // The listener is attached before show() so that the first callbacks are
                    // delivered to it.
                    paginterstitialAd.setAdInteractionListener(new PangleInterstitialListener(slot, listener));

                    // If show() throws, the clearing below is skipped and the ad stays in the
                    // slot.
                    paginterstitialAd.show(activity);
                    // Clearing the field after show() means the same ad object is never shown
                    // twice; the next show needs a fresh load.
                    slot.pangleInterstitial = null;
                } else {
                    // Every type other than 6 lands here and uses the rewarded field, with the
                    // same silent return when it is null.
                    PAGRewardedAd pagRewardedAd = slot.pangleRewarded;
                    if (pagRewardedAd == null) {
                        return;
                    }
                    UnionRewardAdInteractionListener listener = slot.listener;
                    // Same order as the interstitial branch: the listener is attached first, then
                    // show() is called.
                    pagRewardedAd.setAdInteractionListener(new PangleRewardedListener(slot, listener));
                    pagRewardedAd.show(activity);
                    // Cleared after show(), so a second run with the same slot returns early
                    // instead of showing the same ad again.
                    slot.pangleRewarded = null;
                }
            } else if ("pgm".equalsIgnoreCase(slot.network)) {
                // Uses the same slot fields as "pgl", but registers through
                // setAdInteractionCallback with the AdInteractionCallback and PangleRewardedCallback wrappers.
                if (6 == type) {
                    PAGInterstitialAd paginterstitialAd = slot.pangleInterstitial;

                    if (paginterstitialAd == null) {
                        return;
                    }
                    UnionRewardAdInteractionListener listener = slot.listener;
                    // This branch registers through setAdInteractionCallback, so it uses
                    // AdInteractionCallback directly, the same handling that
                    // PangleInterstitialListener wraps.
                    paginterstitialAd.setAdInteractionCallback(new AdInteractionCallback(slot, listener));

                    paginterstitialAd.show(activity);
                    slot.pangleInterstitial = null;
                } else {
                    PAGRewardedAd pagRewardedAd = slot.pangleRewarded;

                    if (pagRewardedAd == null) {
                        return;
                    }
                    UnionRewardAdInteractionListener listener = slot.listener;
                    // PangleRewardedCallback delegates to PangleRewardedListener, so the reports
                    // match the "pgl" rewarded path.
                    pagRewardedAd.setAdInteractionCallback(new PangleRewardedCallback(slot, listener));

                    pagRewardedAd.show(activity);
                    slot.pangleRewarded = null;
                }
            } else if ("mtg".equalsIgnoreCase(slot.network)) {

                // The bid handler and the plain handler are each tried in turn. A handler that
                // exists but is not ready is reported under "mtg". Only the plain handler is
                // cleared afterwards; the bid handler stays in the slot.
                if (6 == type) {
                    // Both handlers can be present. If both are ready, this one run calls
                    // showFromBid and then show.
                    MBBidNewInterstitialHandler mtgBidInterstitial = slot.mintegralBidInterstitial;
                    if (mtgBidInterstitial != null) {
                        if (mtgBidInterstitial.isBidReady()) {
                            // showFromBid runs only when isBidReady is true. Otherwise the bid
                            // handler is left in the slot unchanged.
                            mtgBidInterstitial.showFromBid();
                        } else {

                            // Each handler that is not ready reports on its own, so two such
                            // handlers send two "mtg" reports in one run.
                            Garberix.AdReporter.reportArchiveJump("mtg");
                        }
                    }
                    MBNewInterstitialHandler mtgInterstitial = slot.mintegralInterstitial;
                    if (mtgInterstitial != null) {
                        if (mtgInterstitial.isReady()) {
                            // Runs before the clearing, so if show() throws, mintegralInterstitial
                            // stays set.
                            mtgInterstitial.show();
                        } else {
                            Garberix.AdReporter.reportArchiveJump("mtg");
                        }
                        // Cleared whether or not show() ran.
                        slot.mintegralInterstitial = null;
                    }

                } else {

                    // Same order as the interstitial branch: the bid handler is tried first and is
                    // again left in place.
                    MBBidRewardVideoHandler mtgBidRewardVideo = slot.mintegralBidRewarded;
                    if (mtgBidRewardVideo != null) {

                        if (mtgBidRewardVideo.isBidReady()) {
                            mtgBidRewardVideo.showFromBid();
                        } else {

                            Garberix.AdReporter.reportArchiveJump("mtg");
                        }
                    }
                    MBRewardVideoHandler mtgRewardVideo = slot.mintegralRewarded;
                    if (mtgRewardVideo != null) {

                        if (mtgRewardVideo.isReady()) {
                            mtgRewardVideo.show();
                        } else {

                            Garberix.AdReporter.reportArchiveJump("mtg");
                        }
                        // Cleared even when it was not ready, so later runs skip it until a new
                        // handler is stored.
                        slot.mintegralRewarded = null;
                    }
                }
            } else if ("bigo".equalsIgnoreCase(slot.network)) {
                // The listener is attached before the expiry check. An expired ad is reported
                // under "bigo" and is not shown.
                if (6 == type) {
                    // Bigo objects are never cleared here, so only isExpired decides whether a
                    // later run shows the same ad again.
                    InterstitialAd interstitialAd = slot.bigoInterstitial;
                    if (interstitialAd != null) {
                        UnionRewardAdInteractionListener listener = slot.listener;
                        // The listener is attached even when the ad turns out to be expired and is
                        // not shown.
                        interstitialAd.setAdInteractionListener(new BigoInterstitialListener(slot, listener));
                        if (interstitialAd != null && !interstitialAd.isExpired()) {
                            interstitialAd.show();
                        } else {
                            Garberix.AdReporter.reportArchiveJump("bigo");
                        }
                    }
                } else {

                    RewardVideoAd rewardVideoAd = slot.bigoRewarded;
                    if (rewardVideoAd != null) {
                        UnionRewardAdInteractionListener listener = slot.listener;
                        // Same order as the interstitial: BigoRewardedListener is attached first,
                        // then expiry is checked.
                        rewardVideoAd.setAdInteractionListener(new BigoRewardedListener(slot, listener));
                        if (rewardVideoAd != null && !rewardVideoAd.isExpired()) {
                            rewardVideoAd.show();
                        } else {
                            Garberix.AdReporter.reportArchiveJump("bigo");
                        }
                    }
                }
            } else if ("lvp".equalsIgnoreCase(slot.network)) {
                // Shows only when the ad exists, reports ready and the activity is non-null.
                // Otherwise nothing happens and nothing is reported.
                if (6 == type) {
                    // The activity is checked together with isAdReady. A null activity stops the
                    // show and sends no report.
                    Activity mActivity = activity;
                    LevelPlayInterstitialAd levelPlayInterstitialAd = slot.levelPlayInterstitial;
                    if (levelPlayInterstitialAd != null && levelPlayInterstitialAd.isAdReady() && mActivity != null) {
                        levelPlayInterstitialAd.showAd(mActivity);
                    }
                } else {
                    Activity mActivity = activity;
                    // Every type except 6 uses the rewarded object, which stays in the slot after
                    // showAd.
                    LevelPlayRewardedAd levelPlayRewardedAd = slot.levelPlayRewarded;
                    if (levelPlayRewardedAd != null && levelPlayRewardedAd.isAdReady() && mActivity != null) {
                        levelPlayRewardedAd.showAd(mActivity);
                    }
                }
            } else if ("kw".equalsIgnoreCase(slot.network)) {
                // Same rule as LevelPlay: no ready ad or no activity means no show and no report.
                if (6 == type) {
                    Activity mActivity = activity;
                    // The ad is null-checked first, then readiness and the activity are checked
                    // together.
                    KwaiInterstitialAd mKwaiInterstitialAd = slot.kwaiInterstitial;
                    if (mKwaiInterstitialAd != null) {
                        if (mKwaiInterstitialAd.isReady() && mActivity != null) {
                            mKwaiInterstitialAd.show(mActivity);
                        }
                    }
                } else {
                    Activity mActivity = activity;
                    // As with LevelPlay, the rewarded ad stays in the slot after show.
                    KwaiRewardAd kwaiRewardAd = slot.kwaiRewarded;
                    if (kwaiRewardAd != null) {
                        if (kwaiRewardAd.isReady() && mActivity != null) {
                            kwaiRewardAd.show(mActivity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Every failure uses this prefix, including the banner and interstitial paths. The
            // message goes under key Venatory.Sepioid.Graverobber(1), and the event name is
            // Graverobber(2).
            String message = "showRewardVideoAd error:" + e.getMessage();
            // A fresh map is used rather than buildParams, so this event carries only the message
            // and no slot details.
            HashMap<String, String> data = new HashMap<>();
            data.put(Venatory.Sepioid.Graverobber(1), message);
            // If e.getMessage() is null, the text sent is "showRewardVideoAd error:null".
            Garberix.EventTracker.track(Venatory.Sepioid.Graverobber(2), data);
        }
    }
}
