/*
 * Turns a control body's "data" into waterfalls, bidding slots, monitor stats and a slot-type map.
 * Footscald builds the object, and waterfall(slotId) finds one waterfall by its slot id. The type
 * map is filled from the same waterfall objects, so a slot has a type only when its waterfall
 * parsed.
 */
package Bridaro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The control data: the "data" of the control body (see README). Kept as a CachedEntry, so every
 * part is Serializable.
 */
public final class Aurated implements Serializable {
    // "wf": one waterfall a slot
    public final List<Waterfall> waterfalls = new ArrayList<>();
    // "bd": the bidding slots
    public final List<Slot> slots = new ArrayList<>();
    // "ms"
    public MonitorStats monitor;
    // each waterfall's "ty": slot id -> slot type (6 interstitial, 8 banner, else rewarded)
    public final HashMap<Long, Integer> types = new HashMap<>();

    /**
     * A null input gives null. A missing list stays empty.
     */
    public static Aurated Footscald(JSONObject data) {
        if (data == null) {
            return null;
        }
        Aurated control = new Aurated();
        JSONArray wf = data.optJSONArray("wf");
        for (int i = 0; wf != null && i < wf.length(); i++) {
            JSONObject obj = wf.optJSONObject(i);
            // A null parse result is skipped and gets no type. A missing "ty" maps to 0, which
            // falls under rewarded. With a duplicate slot id, types keeps the later value.
            Waterfall waterfall = Waterfall.parse(obj);
            if (waterfall != null) {
                control.waterfalls.add(waterfall);
                control.types.put(waterfall.slotId, obj.optInt("ty", 0));
            }
        }
        JSONArray bd = data.optJSONArray("bd");
        for (int i = 0; bd != null && i < bd.length(); i++) {
            // Every bd entry is added just as Slot.parse returns it.
            control.slots.add(Slot.parse(bd.optJSONObject(i)));
        }
        control.monitor = MonitorStats.parse(data.optJSONObject("ms"));
        return control;
    }

    /**
     * The slot's waterfall, or null.
     */
    public Waterfall waterfall(long slotId) {
        // A linear scan that returns the first match, so with duplicate slot ids the earlier
        // waterfall wins.
        for (Waterfall waterfall : waterfalls) {
            if (waterfall.slotId == slotId) {
                return waterfall;
            }
        }
        return null;
    }
}
