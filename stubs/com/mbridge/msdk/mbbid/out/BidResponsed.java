// Stand-in for the Mintegral ad network SDK (com.mbridge.msdk), not served by any registry: the
// answer to a bid request.
package com.mbridge.msdk.mbbid.out;

public class BidResponsed {
    private final String price;
    private final String bidId;
    private final String bidToken;

    public BidResponsed(String price, String bidId, String bidToken) {
        this.price = price;
        this.bidId = bidId;
        this.bidToken = bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getBidId() {
        return bidId;
    }

    public String getBidToken() {
        return bidToken;
    }
}
