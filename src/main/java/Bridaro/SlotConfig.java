/*
 * Builds a slot settings object from a JSON object with short keys. Each missing key falls back to
 * a fixed default, and the object is tagged with the position index the caller passes. The class
 * is Serializable, and toString gives a one-line summary of most fields.
 */
package Bridaro;

import org.json.JSONObject;

public final class SlotConfig implements java.io.Serializable {

    public String id;
    public String requestId;
    public String sessionId;
    public String placementId;
    public int validTime;
    public long waitTime;
    public String costPerMille;
    public double frequencyCap;
    public boolean fillIn;
    public double growthRate;
    public boolean active;
    public double ignoreRate;
    public int index;

    /**
     * Returns null only when json is null. Otherwise it fills every field, for example {"vt":1000}
     * gives validTime 1000, waitTime 5000, costPerMille "0", both flags false and every rate 0.
     */
    public static SlotConfig parse(JSONObject json, int index) {
        SlotConfig a = null;
        if (json == null) return a;
        try {
            a = new SlotConfig();
            a.id = json.optString("id", "");
            a.requestId = json.optString("ri", "");
            a.sessionId = json.optString("si", "");
            a.placementId = json.optString("pi", "");
            a.validTime = json.optInt("vt", 600000);
            a.waitTime = json.optLong("wt", 5000L);
            // The cost is kept as the raw string and is not parsed, so it defaults to the text
            // "0".
            a.costPerMille = json.optString("mp", "0");
            json.optString("emp", "");
            a.frequencyCap = json.optDouble("fc", 0);
            a.fillIn = json.optBoolean("fi", false);
            a.growthRate = json.optDouble("gr", 0);
            a.active = json.optBoolean("ia", false);
            a.ignoreRate = json.optDouble("ig", 0);
            json.optBoolean("iu", false);
            // The index comes from the caller, not from the JSON, so it is set even when every key
            // is absent.
            a.index = index;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return a;
    }

    @Override
    public final String toString() {
        // placementId, validTime, waitTime and index are left out of this summary.
        return "So{" +
                "id='" + id + '\'' +
                ", ri='" + requestId + '\'' +
                ", si='" + sessionId + '\'' +
                ", cpm=" + costPerMille +
                ", fc=" + frequencyCap +
                ", fi=" + fillIn +
                ", gr=" + growthRate +
                ", ia=" + active +
                ", ig=" + ignoreRate +
                '}';
    }
}
