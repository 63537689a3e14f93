// Stand-in for the Mintegral ad network SDK (com.mbridge.msdk), not served by any registry: an
// interstitial handler that loads the ad a bid won (the token of a BidResponsed). It loads and
// shows as MBNewInterstitialHandler does.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

/**
 * loadFromBid ignores its token and loads by unit id; Mintegral's loads the ad that token won.
 */
public class MBBidNewInterstitialHandler {
    private final MBNewInterstitialHandler interstitial;

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        interstitial = new MBNewInterstitialHandler(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        interstitial.setInterstitialVideoListener(listener);
    }

    public void loadFromBid(String bidToken) {
        interstitial.load();
    }

    public boolean isBidReady() {
        return interstitial.isReady();
    }

    public void showFromBid() {
        interstitial.show();
    }
}
