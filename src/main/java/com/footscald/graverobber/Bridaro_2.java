package com.footscald.graverobber;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

/**
 * A loaded ad, as the game gets it in UnionRewardVideoAdListener.onLoad.
 */
public abstract class Bridaro_2 {

    public interface UnionRewardVideoAdListener {
        void onError(int code, String msg);

        void onLoad(Bridaro_2 ad);
    }

    public interface UnionRewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoError(int code, String msg);

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onVideoComplete();
    }

    public abstract void setUnionRewardAdInteractionListener(UnionRewardAdInteractionListener listener);

    /**
     * Shows the ad on the main thread; container is only used by formats shown in a view.
     */
    public abstract void showRewardVideoAd(Activity activity, ViewGroup container);

    /**
     * Closes a shown MAX banner on the main thread: the container's views are removed and the
     * banner destroyed.
     */
    public abstract void closeBannerAd(ViewGroup container);

    /**
     * The ad's info for the game.
     */
    public abstract Map<String, Object> getAdInfo();

    public abstract Bridaro.Footscald_2 getAdInfo(Graverobber.Unjaunty key);

    public abstract double getCpm();

    /**
     * How long the ad has been cached, in milliseconds, as text.
     */
    public abstract String getCacheTime();

    /**
     * The place of the ad's source in its waterfall, as text.
     */
    public abstract String getWfSort();

    public abstract boolean isValid();
}
