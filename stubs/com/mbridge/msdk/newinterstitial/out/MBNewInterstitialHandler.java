// Stand-in for the Mintegral ad network SDK (com.mbridge.msdk): a interstitial handler.
package com.mbridge.msdk.newinterstitial.out;

public class MBNewInterstitialHandler {
    private boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
    }
}
