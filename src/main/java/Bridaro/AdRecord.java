/*
 * Holds the bookkeeping for one ad load of a slot and unit: identity, pricing strings, timing and
 * status. The constructor gives its string fields non-null defaults of "" or placeholder strings
 * and gives shownAt -1 until it is set. The two create factories differ only in the SDK ad type
 * they accept. Each sets adType to 3 and copies request_id and tag_id from the ad's media extra
 * map.
 */
package Bridaro;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class AdRecord {
    public final String adnName;
    public final String dspName;
    public final String appId;
    public int errorCode;
    public double price;
    public boolean filled;
    public String message;
    public String placement;
    public double ratio;
    public final String dealId;
    public String tagId;
    public String pricingType;
    public String rawCpm;
    public String finalCpm;
    public double bidPrice;
    public String lossReason;
    public double score;
    public final String slotKey;
    public long shownAt;
    public final long slotId;
    public long startTime;
    public long loadTime;
    public String source;
    public int status;
    public String unitId;
    public final String uuid;
    public int showCount;
    public long expireTime;
    public String bidToken;
    public final String extra;
    public int adType;
    public String requestId;

    public AdRecord(long slotId, String unitId) {
        this.adnName = "";
        this.dspName = "";
        this.appId = "";
        this.slotKey = "";
        this.extra = "";
        this.dealId = "";
        this.bidToken = "";
        this.pricingType = "";
        this.rawCpm = "0";
        this.finalCpm = "0";
        this.lossReason = "-1";
        this.shownAt = -1L;
        this.slotId = slotId;
        this.unitId = unitId;
        // Each record gets a fresh random UUID, so two records for the same slot and unit remain
        // distinct.
        this.uuid = UUID.randomUUID().toString();
    }

    public static AdRecord create(long slotId, String unitId, PAGRewardedAd ad, String source) {
        AdRecord r = new AdRecord(slotId, unitId);
        r.source = source;
        // The rewarded factory uses the same adType value, 3, as the interstitial one.
        r.adType = 3;
        if (ad != null) {
            try {
                Map map = ad.getMediaExtraInfo();
                if (map != null) {
                    // The casts throw if a value is not a String; the catch below then keeps
                    // whatever was assigned first, e.g. a String request_id with a numeric tag_id
                    // leaves requestId set and tagId null.
                    r.requestId = (String) map.get("request_id");
                    r.tagId = (String) map.get("tag_id");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null ad or a missing map still yields a record, with requestId and tagId left null.
        return r;
    }

    public static AdRecord create(long slotId, String unitId, PAGInterstitialAd ad, String source) {
        AdRecord r = new AdRecord(slotId, unitId);
        r.source = source;
        r.adType = 3;
        if (ad != null) {
            try {
                Map map = ad.getMediaExtraInfo();
                if (map != null) {
                    r.requestId = (String) map.get("request_id");
                    r.tagId = (String) map.get("tag_id");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return r;
    }

    /**
     * Serializes only slotId, source and unitId; if a put throws, the partly filled JSON is still
     * returned.
     */
    public final String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("slotId", this.slotId);
            json.put("source", this.source);
            json.put("unitId", this.unitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
