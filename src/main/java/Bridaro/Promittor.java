package Bridaro;

import Graverobber.Overspun;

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
 * Runnable that shows the ad stored in a Cordially slot, picking the network SDK from the code in
 * Illatives and the branch from the slot type. Any exception thrown inside is caught and reported
 * below, so an SDK failure never reaches the caller.
 */
public final class Promittor implements Runnable {
    public final Cordially Bridaro;
    public final Activity Footscald;
    public final ViewGroup Graverobber_3;

    public Promittor(Cordially slot, Activity activity, ViewGroup container) {
        this.Bridaro = slot;
        this.Footscald = activity;
        this.Graverobber_3 = container;
    }

    @Override
    public void run() {
        try {
            if (Bridaro.Footscald != null) {
                // Refreshes Windship from the slot's cache time before showing.
                Bridaro.Footscald.Windship = Bridaro.getCacheTime();
            }
            // The type chooses the branch within each network. For MAX, 8 is the banner, 4 or 43
            // hand the whole slot to Overspun, and 9, 6 or anything else read the MAX object from
            // Tulipi, Unjaunty or Chimars. For the other networks, 6 means interstitial and every
            // other value means rewarded.
            final int type = Bridaro.Footscald == null ? 0 : Venatory.Aurated.Footscald(Bridaro.Footscald.Footscald);
            //MAX广告
            if ("mx".equalsIgnoreCase(Bridaro.Illatives)) {
                //banner广告
                if (8 == type) {
                    // The banner path passes Melitriose, while the 4/43 path passes the whole
                    // slot.
                    Overspun.Footscald(Bridaro.Melitriose, Footscald, Graverobber_3, type);
                } else if (4 == type || 43 == type) {
                    Overspun.Footscald(Bridaro, Footscald, Graverobber_3, type);
                } else if (9 == type) {
                    // The slot keeps MAX ads as Object, so instanceof picks the showAd variant.
                    // Anything that is neither app-open nor interstitial is cast to MaxRewardedAd.
                    // A null or any other type there throws and ends in the catch below.
                    Object mAppOpenAd = Bridaro.Tulipi;

                    // 按实际类型展示 MAX 广告
                    if (mAppOpenAd instanceof MaxAppOpenAd) {
                        ((MaxAppOpenAd) mAppOpenAd).showAd();
                    } else if (mAppOpenAd instanceof MaxInterstitialAd) {
                        ((MaxInterstitialAd) mAppOpenAd).showAd(Footscald);
                    } else {
                        ((MaxRewardedAd) mAppOpenAd).showAd(Footscald);
                    }
                } else if (6 == type) {
                    // Same dispatch as type 9, but the object comes from Unjaunty.
                    Object mAppOpenAd = Bridaro.Unjaunty;
                    // 按实际类型展示 MAX 广告
                    if (mAppOpenAd instanceof MaxAppOpenAd) {
                        ((MaxAppOpenAd) mAppOpenAd).showAd();
                    } else if (mAppOpenAd instanceof MaxInterstitialAd) {
                        ((MaxInterstitialAd) mAppOpenAd).showAd(Footscald);
                    } else {
                        ((MaxRewardedAd) mAppOpenAd).showAd(Footscald);
                    }
                } else {
                    // Any remaining type reads its ad from Chimars.
                    Object mAppOpenAd = Bridaro.Chimars;

                    // 按实际类型展示 MAX 广告
                    if (mAppOpenAd instanceof MaxAppOpenAd) {
                        ((MaxAppOpenAd) mAppOpenAd).showAd();
                    } else if (mAppOpenAd instanceof MaxInterstitialAd) {
                        ((MaxInterstitialAd) mAppOpenAd).showAd(Footscald);
                    } else {
                        ((MaxRewardedAd) mAppOpenAd).showAd(Footscald);
                    }
                }
                // 穿山甲广告
            } else if ("pgl".equalsIgnoreCase(Bridaro.Illatives)) {
                // A missing ad returns silently, without any report.
                if (6 == type) {
                    PAGInterstitialAd paginterstitialAd = Bridaro.Promittor;
                    if (paginterstitialAd == null) {
                        return;
                    }

                    UnionRewardAdInteractionListener listener = Bridaro.Chakavski;
                    // The listener is attached before show() so that the first callbacks are
                    // delivered to it.
                    paginterstitialAd.setAdInteractionListener(new Chimars(Bridaro, listener));

                    paginterstitialAd.show(Footscald);
                    // Clearing the field after show() means the same ad object is never shown
                    // twice; the next show needs a fresh load.
                    Bridaro.Promittor = null;
                } else {
                    PAGRewardedAd pagRewardedAd = Bridaro.Tannometer;
                    if (pagRewardedAd == null) {
                        return;
                    }
                    UnionRewardAdInteractionListener listener = Bridaro.Chakavski;
                    pagRewardedAd.setAdInteractionListener(new Tulipi(Bridaro, listener));
                    pagRewardedAd.show(Footscald);
                    Bridaro.Tannometer = null;
                }
            } else if ("pgm".equalsIgnoreCase(Bridaro.Illatives)) {
                // Uses the same slot fields as "pgl", but registers through
                // setAdInteractionCallback with the Melitriose and Defervesced wrappers.
                if (6 == type) {
                    PAGInterstitialAd paginterstitialAd = Bridaro.Promittor;

                    if (paginterstitialAd == null) {
                        return;
                    }
                    UnionRewardAdInteractionListener listener = Bridaro.Chakavski;
                    paginterstitialAd.setAdInteractionCallback(new AdInteractionCallback(Bridaro, listener));

                    paginterstitialAd.show(Footscald);
                    Bridaro.Promittor = null;
                } else {
                    PAGRewardedAd pagRewardedAd = Bridaro.Tannometer;

                    if (pagRewardedAd == null) {
                        return;
                    }
                    UnionRewardAdInteractionListener listener = Bridaro.Chakavski;
                    pagRewardedAd.setAdInteractionCallback(new Defervesced(Bridaro, listener));

                    pagRewardedAd.show(Footscald);
                    Bridaro.Tannometer = null;
                }
            } else if ("mtg".equalsIgnoreCase(Bridaro.Illatives)) {

                // The bid handler and the plain handler are each tried in turn. A handler that
                // exists but is not ready is reported under "mtg". Only the plain handler is
                // cleared afterwards; the bid handler stays in the slot.
                if (6 == type) {
                    MBBidNewInterstitialHandler mtgBidInterstitial = Bridaro.Garberix;
                    if (mtgBidInterstitial != null) {
                        if (mtgBidInterstitial.isBidReady()) {
                            mtgBidInterstitial.showFromBid();
                        } else {

                            Garberix.AdReporter.reportArchiveJump("mtg");
                        }
                    }
                    MBNewInterstitialHandler mtgInterstitial = Bridaro.Bridaro;
                    if (mtgInterstitial != null) {
                        if (mtgInterstitial.isReady()) {
                            mtgInterstitial.show();
                        } else {
                            Garberix.AdReporter.reportArchiveJump("mtg");
                        }
                        // Cleared whether or not show() ran.
                        Bridaro.Bridaro = null;
                    }

                } else {

                    MBBidRewardVideoHandler mtgBidRewardVideo = Bridaro.Welrerel;
                    if (mtgBidRewardVideo != null) {

                        if (mtgBidRewardVideo.isBidReady()) {
                            mtgBidRewardVideo.showFromBid();
                        } else {

                            Garberix.AdReporter.reportArchiveJump("mtg");
                        }
                    }
                    MBRewardVideoHandler mtgRewardVideo = Bridaro.Graverobber;
                    if (mtgRewardVideo != null) {

                        if (mtgRewardVideo.isReady()) {
                            mtgRewardVideo.show();
                        } else {

                            Garberix.AdReporter.reportArchiveJump("mtg");
                        }
                        Bridaro.Graverobber = null;
                    }
                }
            } else if ("bigo".equalsIgnoreCase(Bridaro.Illatives)) {
                // The listener is attached before the expiry check. An expired ad is reported
                // under "bigo" and is not shown.
                if (6 == type) {
                    InterstitialAd interstitialAd = Bridaro.Aurated_2;
                    if (interstitialAd != null) {
                        UnionRewardAdInteractionListener listener = Bridaro.Chakavski;
                        interstitialAd.setAdInteractionListener(new Unjaunty(Bridaro, listener));
                        if (interstitialAd != null && !interstitialAd.isExpired()) {
                            interstitialAd.show();
                        } else {
                            Garberix.AdReporter.reportArchiveJump("bigo");
                        }
                    }
                } else {

                    RewardVideoAd rewardVideoAd = Bridaro.Inviscidity;
                    if (rewardVideoAd != null) {
                        UnionRewardAdInteractionListener listener = Bridaro.Chakavski;
                        rewardVideoAd.setAdInteractionListener(new Sepioid(Bridaro, listener));
                        if (rewardVideoAd != null && !rewardVideoAd.isExpired()) {
                            rewardVideoAd.show();
                        } else {
                            Garberix.AdReporter.reportArchiveJump("bigo");
                        }
                    }
                }
            } else if ("lvp".equalsIgnoreCase(Bridaro.Illatives)) {
                // Shows only when the ad exists, reports ready and the activity is non-null.
                // Otherwise nothing happens and nothing is reported.
                if (6 == type) {
                    Activity mActivity = Footscald;
                    LevelPlayInterstitialAd levelPlayInterstitialAd = Bridaro.Venatory_3;
                    if (levelPlayInterstitialAd != null && levelPlayInterstitialAd.isAdReady() && mActivity != null) {
                        levelPlayInterstitialAd.showAd(mActivity);
                    }
                } else {
                    Activity mActivity = Footscald;
                    LevelPlayRewardedAd levelPlayRewardedAd = Bridaro.Finagle;
                    if (levelPlayRewardedAd != null && levelPlayRewardedAd.isAdReady() && mActivity != null) {
                        levelPlayRewardedAd.showAd(mActivity);
                    }
                }
            } else if ("kw".equalsIgnoreCase(Bridaro.Illatives)) {
                // Same rule as LevelPlay: no ready ad or no activity means no show and no report.
                if (6 == type) {
                    Activity mActivity = Footscald;
                    KwaiInterstitialAd mKwaiInterstitialAd = Bridaro.Sepioid_2;
                    if (mKwaiInterstitialAd != null) {
                        if (mKwaiInterstitialAd.isReady() && mActivity != null) {
                            mKwaiInterstitialAd.show(mActivity);
                        }
                    }
                } else {
                    Activity mActivity = Footscald;
                    KwaiRewardAd kwaiRewardAd = Bridaro.Unvariedly;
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
            HashMap<String, String> data = new HashMap<>();
            data.put(Venatory.Sepioid.Graverobber(1), message);
            Garberix.EventTracker.track(Venatory.Sepioid.Graverobber(2), data);
        }
    }
}
