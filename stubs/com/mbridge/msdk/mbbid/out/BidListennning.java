// Stand-in for the Mintegral ad network SDK (com.mbridge.msdk), not served by any registry: the
// listener of a bid request.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed bidResponsed);
}
