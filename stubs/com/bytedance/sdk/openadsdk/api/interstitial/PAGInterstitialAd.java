// Stand-in for the Pangle ad network SDK (com.bytedance.sdk.openadsdk): a loaded interstitial.
// loadAd answers on the main thread: an empty unit id fails, as a bad unit does on the network;
// any other loads an ad whose extra info names a request id and the unit. show() plays a full
// view on the main thread: shown, dismissed.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PAGInterstitialAd {
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private PAGInterstitialAdInteractionListener listener;
    private PAGInterstitialAdInteractionCallback callback;

    public static void loadAd(String unitId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                listener.onError(40006, "invalid unit id");
                return;
            }
            PAGInterstitialAd ad = new PAGInterstitialAd();
            ad.mediaExtraInfo.put("request_id", UUID.randomUUID().toString());
            ad.mediaExtraInfo.put("tag_id", unitId);
            listener.onAdLoaded(ad);
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdInteractionCallback(PAGInterstitialAdInteractionCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is ignored, and showed then dismissed fire on one looper turn. Pangle instead
     * opens a full-screen ad and reports dismissal only when the user closes it.
     */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShowed();
                listener.onAdDismissed();
            } else if (callback != null) {
                callback.onAdShowed();
                callback.onAdDismissed();
            }
        });
    }
}
