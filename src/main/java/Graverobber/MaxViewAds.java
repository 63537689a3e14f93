/*
 * Adds a MAX view ad to the game's container. The banner is made visible and starts auto-refresh,
 * while native and MREC ads are reported as shown through NetworkListener. Both methods need a
 * non-null container.
 */
package Graverobber;

import Bridaro.LoadedAd;
import Bridaro.NetworkListener;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

/**
 * Shows the MAX formats that go in a view: the banner (type 8), native (4) and MREC (43), added to
 * the container that the game gives showRewardVideoAd. Without one there is nowhere to show them,
 * and ShowAdTask reports the failure.
 */
public abstract class MaxViewAds {

    /**
     * The banner, from LoadedAd.maxBanner, refreshing until Bridaro.Unvariedly closes it.
     */
    public static void showBanner(MaxAdView banner, Activity activity, ViewGroup container, int type) {
        // A banner that already has a parent makes addView throw, and ShowAdTask catches that.
        container.addView(banner);
        banner.setVisibility(View.VISIBLE);
        banner.startAutoRefresh();
    }

    /**
     * Native and MREC, from LoadedAd.maxAd; reported as shown, which MAX does not do for a view.
     */
    public static void showInView(LoadedAd slot, Activity activity, ViewGroup container, int type) {
        container.addView((View) slot.maxAd);
        NetworkListener.shown(slot);
    }
}
