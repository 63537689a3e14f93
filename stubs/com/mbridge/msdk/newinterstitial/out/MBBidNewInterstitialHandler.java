// Stand-in for the Mintegral ad network SDK (com.mbridge.msdk): a bid interstitial handler.
package com.mbridge.msdk.newinterstitial.out;

public class MBBidNewInterstitialHandler {
    private boolean ready;

    public boolean isBidReady() {
        return ready;
    }

    public void showFromBid() {
        ready = false;
    }
}
