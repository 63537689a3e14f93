/*
 * Plain holder pairing a bid response with its id, key and token.
 */
package Bridaro;

import com.mbridge.msdk.mbbid.out.BidResponsed;

public final class BidInfo {
    public BidResponsed response;
    public String id;
    public String key;
    public String token;
}
