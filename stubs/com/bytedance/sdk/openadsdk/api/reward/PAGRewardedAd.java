// Stand-in for the Pangle ad network SDK (com.bytedance.sdk.openadsdk): a loaded rewarded ad.
// loadAd answers on the main thread: an empty unit id fails, as a bad unit does on the network;
// any other loads an ad whose extra info names a request id and the unit. show() plays a full
// view on the main thread: shown, reward earned, dismissed.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PAGRewardedAd {
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private PAGRewardedAdInteractionListener listener;
    private PAGRewardedAdInteractionCallback callback;

    public static void loadAd(String unitId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                listener.onError(40006, "invalid unit id");
                return;
            }
            PAGRewardedAd ad = new PAGRewardedAd();
            ad.mediaExtraInfo.put("request_id", UUID.randomUUID().toString());
            ad.mediaExtraInfo.put("tag_id", unitId);
            listener.onAdLoaded(ad);
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdInteractionCallback(PAGRewardedAdInteractionCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored; showed, a fixed reward and dismissed fire on one looper turn.
     * Pangle instead shows a full-screen ad and dismisses it only when the user closes it.
     */
    public void show(Activity activity) {
        PAGRewardItem reward = new PAGRewardItem(1, "reward");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShowed();
                listener.onUserEarnedReward(reward);
                listener.onAdDismissed();
            } else if (callback != null) {
                callback.onAdShowed();
                callback.onUserEarnedReward(reward);
                callback.onAdDismissed();
            }
        });
    }
}
