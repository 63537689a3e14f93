/*
 * Parses one source entry from short JSON keys into a serializable value object. Equality and
 * hashing use only id and sourceId, so two items that differ only in weight or grade count as
 * equal.
 */
package Bridaro;

import android.text.TextUtils;

import org.json.JSONObject;

public final class BidItem implements java.io.Serializable {
    public boolean filled;
    public String id;
    public String reasonId;
    public String sourceId;
    public double weight;
    public double fillCount;
    public double grade;
    public double ignoreRate;
    public long waitTime;
    public boolean isActive;

    public static BidItem parse(JSONObject obj) {
        BidItem item = null;
        // Null input yields null; each missing key falls back to "", 0 or false.
        if (obj == null) return null;
        try {
            item = new BidItem();
            item.id = obj.optString("id", "");
            item.reasonId = obj.optString("ri", "");
            item.sourceId = obj.optString("si", "");
            // The keys pi, vat, poi and xs are read and their values discarded.
            obj.optString("pi", "");
            obj.optString("vat", "");
            item.weight = obj.optDouble("we", 0);
            item.waitTime = obj.optLong("wt", 0);
            item.fillCount = obj.optDouble("fc", 0);
            item.filled = obj.optBoolean("fi", false);
            item.grade = obj.optDouble("gr", 0);
            item.isActive = obj.optBoolean("ia", false);
            item.ignoreRate = obj.optDouble("ig", 0);
            obj.optInt("poi", 0);
            obj.optDouble("xs", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If something throws after construction, the partly filled item is returned rather than
        // null.
        return item;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof BidItem)) return false;
        BidItem other = (BidItem) o;
        // TextUtils.equals treats two nulls as equal, so items that both lack an id and a sourceId
        // match.
        return TextUtils.equals(other.id, this.id) && TextUtils.equals(other.sourceId, this.sourceId);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the item usable in hash
        // sets and maps.
        return java.util.Objects.hash(id, sourceId);
    }

    public final String toString() {
        return "So{id='" + this.id + "', ri='" + this.reasonId + "', si='" + this.sourceId + "', we=" + this.weight + ", fc=" + this.fillCount + ", fi=" + this.filled + ", gr=" + this.grade + ", ia=" + this.isActive + ", ig=" + this.ignoreRate + "}";
    }
}
