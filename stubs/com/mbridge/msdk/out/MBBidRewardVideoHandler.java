// Stand-in for the Mintegral ad network SDK (com.mbridge.msdk): a bid rewarded video handler.
package com.mbridge.msdk.out;

public class MBBidRewardVideoHandler {
    private boolean ready;

    public boolean isBidReady() {
        return ready;
    }

    public void showFromBid() {
        ready = false;
    }
}
