/*
 * Parses a slot from JSON: its position, id, timeout and a list of BidItem sources.
 */
package Bridaro;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Slot implements java.io.Serializable {
    public Long slotId;
    public List sources;
    /**
     * This default of 1000 applies only to instances not built by parse, which falls back to 3000
     * when "to" is absent.
     */
    public int timeout = 1000;
    public int position;

    public static Slot parse(JSONObject obj) {
        Slot slot = null;
        if (obj == null) return null;
        try {
            slot = new Slot();
            slot.position = obj.optInt("po", 0);
            slot.slotId = obj.optLong("sid", 0);
            slot.timeout = obj.optInt("to", 3000);
            obj.optInt("wt", 5000);
            JSONArray arr = obj.optJSONArray("so");
            if (arr != null) {
                List list = new ArrayList();
                for (int i = 0; i < arr.length(); i++) {
                    // optJSONObject gives null for a non-object element, and BidItem.parse then
                    // returns null, so sources may hold nulls.
                    list.add(BidItem.parse(arr.optJSONObject(i)));
                }
                // Left null when "so" is absent, not set to an empty list.
                slot.sources = list;
            }
            obj.optLong("et", 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return slot;
    }

    public final String toString() {
        return "Sl{po=" + this.position + ", sid=" + this.slotId + ", to=" + this.timeout + ", so=" + this.sources + "}";
    }
}
