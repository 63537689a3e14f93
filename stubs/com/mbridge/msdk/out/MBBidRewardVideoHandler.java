// Stand-in for the Mintegral ad network SDK (com.mbridge.msdk), not served by any registry: a
// rewarded video handler that loads the ad a bid won (the token of a BidResponsed). It loads and
// shows as MBRewardVideoHandler does.
package com.mbridge.msdk.out;

import android.content.Context;

/**
 * loadFromBid ignores its token and loads by unit id; Mintegral's loads the ad that token won.
 */
public class MBBidRewardVideoHandler {
    private final MBRewardVideoHandler video;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        video = new MBRewardVideoHandler(context, placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        video.setRewardVideoListener(listener);
    }

    public void loadFromBid(String bidToken) {
        video.load();
    }

    public boolean isBidReady() {
        return video.isReady();
    }

    public void showFromBid() {
        video.show();
    }
}
