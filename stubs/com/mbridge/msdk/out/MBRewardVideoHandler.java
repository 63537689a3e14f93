// Stand-in for the Mintegral ad network SDK (com.mbridge.msdk): a rewarded video handler.
package com.mbridge.msdk.out;

public class MBRewardVideoHandler {
    private boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
    }
}
