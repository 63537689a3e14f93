/*
 * Parses SDK and bid miss counts and times, a stage and a type from short JSON keys. Null input
 * yields null.
 */
package Bridaro;

import org.json.JSONObject;

public final class MonitorStats implements java.io.Serializable {
    public int sdkMissCount;
    public long sdkMissTime;
    public int bidMissCount;
    public long bidMissTime;
    public long stage;
    public String type;

    public static MonitorStats parse(JSONObject obj) {
        if (obj == null) return null;
        try {
            MonitorStats stats = new MonitorStats();
            // The inner catch swallows errors, so fields set before a failure are kept and the
            // object is still returned; missing keys give 0 or "".
            try {
                stats.sdkMissCount = obj.optInt("fsmc");
                stats.sdkMissTime = obj.optLong("fsmt");
                stats.bidMissCount = obj.optInt("fbmc");
                stats.bidMissTime = obj.optLong("fbmt");
                stats.stage = obj.optLong("fstg");
                stats.type = obj.optString("ftype");
            } catch (Exception e) {
            }
            return stats;
        } catch (Exception e) {
            return null;
        }
    }
}
