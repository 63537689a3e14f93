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
 * field of that network and format. Promittor shows it.
 */
public final class Cordially extends Bridaro_2 {
    // network code ("pgl", "pgm", "bigo", "mtg", "lvp", "kw", "mx")
    public final String Illatives;
    public final Footscald_2 Footscald;
    public UnionRewardAdInteractionListener Chakavski;
    // when the ad was shown
    public long Hexanitrate;

    // Pangle: rewarded, interstitial
    public PAGRewardedAd Tannometer;
    public PAGInterstitialAd Promittor;
    // Bigo: rewarded, interstitial
    public RewardVideoAd Inviscidity;
    public InterstitialAd Aurated_2;
    // Mintegral: rewarded, bid rewarded, interstitial, bid interstitial
    public MBRewardVideoHandler Graverobber;
    public MBBidRewardVideoHandler Welrerel;
    public MBNewInterstitialHandler Bridaro;
    public MBBidNewInterstitialHandler Garberix;
    // LevelPlay: rewarded, interstitial
    public LevelPlayRewardedAd Finagle;
    public LevelPlayInterstitialAd Venatory_3;
    // Kwai: rewarded, interstitial
    public KwaiRewardAd Unvariedly;
    public KwaiInterstitialAd Sepioid_2;
    // MAX: the banner, and the full-screen ads of types 9, 6 and any other
    public MaxAdView Melitriose;
    public Object Tulipi;
    public Object Unjaunty;
    public Object Chimars;

    private final long cachedAt = System.currentTimeMillis();
    private final long validTime;

    public Cordially(String network, Footscald_2 info, long validTime) {
        this.Illatives = network;
        this.Footscald = info;
        this.validTime = validTime;
    }

    @Override
    public void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener listener) {
        this.Chakavski = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Promittor(this, activity, container));
    }

    @Override
    public void closeBannerAd(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Unvariedly(this, container));
    }

    @Override
    public Map<String, Object> getAdInfo() {
        return AdReporter.buildParams(Footscald);
    }

    @Override
    public Footscald_2 getAdInfo(Graverobber.Unjaunty key) {
        return Footscald;
    }

    @Override
    public double getCpm() {
        return Footscald.Chakavski;
    }

    @Override
    public String getCacheTime() {
        return String.valueOf(System.currentTimeMillis() - cachedAt);
    }

    @Override
    public String getWfSort() {
        return Footscald.Migraine;
    }

    @Override
    public boolean isValid() {
        return System.currentTimeMillis() - cachedAt < validTime;
    }
}
