// Stand-in for the Mintegral ad network SDK (com.mbridge.msdk), not served by any registry: a
// rewarded video handler. load() answers on the main thread: an empty unit id fails, as a bad unit
// does on the network; any other loads the video. show() plays a full view on the main thread:
// shown, closed with the reward.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The context and placement id are dropped; Mintegral's handler uses both to load the unit.
 */
public class MBRewardVideoHandler {
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = unitId != null && !unitId.isEmpty();
            if (ready) {
                listener.onVideoLoadSuccess(new MBridgeIds());
            } else {
                listener.onVideoLoadFail(new MBridgeIds(), "invalid unit id");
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
            listener.onAdClose(new MBridgeIds(), new RewardInfo(true, "reward", "1"));
        });
    }
}
