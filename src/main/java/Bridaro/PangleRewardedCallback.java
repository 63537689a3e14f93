/*
 * Connects Pangle's callback-style rewarded API to PangleRewardedListener, so ads registered
 * through setAdInteractionCallback report the same way as ads registered through
 * setAdInteractionListener. Every override forwards its arguments unchanged, including the reward
 * item and the failure code and message. Each callback builds one inner listener that holds the
 * slot and union listener.
 */
package Bridaro;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback;
import com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener;

/**
 * Pangle "pgm" rewarded callback: the same handling as PangleRewardedListener ("pgl").
 */
public final class PangleRewardedCallback extends PAGRewardedAdInteractionCallback {
    private final PangleRewardedListener listener;

    public PangleRewardedCallback(LoadedAd slot, UnionRewardAdInteractionListener listener) {
        this.listener = new PangleRewardedListener(slot, listener);
    }

    @Override
    public void onAdShowed() {
        listener.onAdShowed();
    }

    @Override
    public void onAdClicked() {
        listener.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        listener.onAdDismissed();
    }

    @Override
    public void onUserEarnedReward(PAGRewardItem rewardItem) {
        listener.onUserEarnedReward(rewardItem);
    }

    @Override
    public void onUserEarnedRewardFail(int errCode, String errMsg) {
        listener.onUserEarnedRewardFail(errCode, errMsg);
    }
}
