// Stand-in for the Mintegral ad network SDK (com.mbridge.msdk), not served by any registry: a bid
// request for a unit, at a floor price. bid() answers on the main thread: an empty unit id fails,
// as a bad unit does on the network; any other is answered at the request's floor price, with a
// new bid id and token.
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * The placement id is dropped; Mintegral's BidManager sends it with the unit id when it asks for a
 * bid.
 */
public class BidManager {
    private final String unitId;
    private final String floorPrice;
    private BidListennning listener;

    public BidManager(String placementId, String unitId, String floorPrice) {
        this.unitId = unitId;
        this.floorPrice = floorPrice;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                listener.onFailed("invalid unit id");
            } else {
                String id = UUID.randomUUID().toString();
                listener.onSuccessed(new BidResponsed(floorPrice, id, "token-" + id));
            }
        });
    }
}
