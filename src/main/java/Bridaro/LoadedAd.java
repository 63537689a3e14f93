/*
 * Wraps one loaded ad: its network code, shared info, listener and the SDK object in the field for
 * its network and format. The show and banner-close calls post ShowAdTask and Unvariedly to the
 * main looper, so they return at once and the work runs later on the main thread. Validity is
 * measured from construction: isValid holds while the elapsed time is under validTime, and
 * getCacheTime reports the same elapsed time.
 */
package Bridaro;

import Garberix.AdReporter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.footscald.graverobber.Bridaro_2;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;

import java.util.Map;

import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.RewardVideoAd;

/**
 * The loaded ad of one slot: its network, info and listener, and the network's ad object in the
 * field of that network and format. ShowAdTask shows it.
 */
public final class LoadedAd extends Bridaro_2 {
    // network code ("pgl", "pgm", "bigo", "mtg", "lvp", "kw", "mx")
    public final String network;
    /**
     * Shared with the listeners, which write into it, so reports made after a load see those
     * writes.
     */
    public final Footscald_2 info;
    /**
     * Read by the listeners at each event, so events that arrive before it is set are reported but
     * not forwarded.
     */
    public UnionRewardAdInteractionListener listener;
    // when the ad was shown
    public long shownAt;

    // Pangle: rewarded, interstitial
    public PAGRewardedAd pangleRewarded;
    public PAGInterstitialAd pangleInterstitial;
    // Bigo: rewarded, interstitial
    public RewardVideoAd bigoRewarded;
    public InterstitialAd bigoInterstitial;
    // Mintegral: rewarded, bid rewarded, interstitial, bid interstitial
    public MBRewardVideoHandler mintegralRewarded;
    public MBBidRewardVideoHandler mintegralBidRewarded;
    public MBNewInterstitialHandler mintegralInterstitial;
    public MBBidNewInterstitialHandler mintegralBidInterstitial;
    // LevelPlay: rewarded, interstitial
    public LevelPlayRewardedAd levelPlayRewarded;
    public LevelPlayInterstitialAd levelPlayInterstitial;
    // Kwai: rewarded, interstitial
    public KwaiRewardAd kwaiRewarded;
    public KwaiInterstitialAd kwaiInterstitial;
    // MAX: the banner, and the full-screen ads of types 9, 6 and any other
    public MaxAdView maxBanner;
    public Object maxAppOpen;
    public Object maxInterstitial;
    public Object maxAd;

    /**
     * Fixed at construction; with a validTime of zero or less, isValid is always false.
     */
    private final long cachedAt = System.currentTimeMillis();
    private final long validTime;

    public LoadedAd(String network, Footscald_2 info, long validTime) {
        this.network = network;
        this.info = info;
        this.validTime = validTime;
    }

    @Override
    public void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, ViewGroup container) {
        // A new Handler is made on each call, and the method returns before ShowAdTask runs.
        new Handler(Looper.getMainLooper()).post(new ShowAdTask(this, activity, container));
    }

    @Override
    public void closeBannerAd(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Unvariedly(this, container));
    }

    @Override
    public Map<String, Object> getAdInfo() {
        return AdReporter.buildParams(info);
    }

    @Override
    public Footscald_2 getAdInfo(Graverobber.Unjaunty key) {
        // The key is ignored; the same info object is returned for any key.
        return info;
    }

    @Override
    public double getCpm() {
        return info.Chakavski;
    }

    @Override
    public String getCacheTime() {
        // The age in milliseconds as text; for an ad built 1500 ms ago it returns "1500".
        return String.valueOf(System.currentTimeMillis() - cachedAt);
    }

    @Override
    public String getWfSort() {
        return info.Migraine;
    }

    @Override
    public boolean isValid() {
        // For example, with validTime 3600000 the ad is valid for its first hour and invalid from
        // then on.
        return System.currentTimeMillis() - cachedAt < validTime;
    }
}
