// Stand-in for the Mintegral ad network SDK (com.mbridge.msdk), not served by any registry: an
// interstitial handler. load() answers on the main thread: an empty unit id fails, as a bad unit
// does on the network; any other loads the ad. show() plays a full view on the main thread: shown,
// closed.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * The context and placement id are dropped; Mintegral's handler uses both to load the unit.
 */
public class MBNewInterstitialHandler {
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = unitId != null && !unitId.isEmpty();
            if (ready) {
                listener.onResourceLoadSuccess(new MBridgeIds());
            } else {
                listener.onResourceLoadFail(new MBridgeIds(), "invalid unit id");
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow(new MBridgeIds());
            listener.onAdClose(new MBridgeIds(), new RewardInfo(false, "", "0"));
        });
    }
}
