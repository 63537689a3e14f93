/*
 * Parses the stored JSON config into plain holder objects, one optional layer at a time: data,
 * then swap, then the four swap lists. Object lists go through list() with a per-entry parser, and
 * id arrays go through longs(). Shape errors therefore become nulls, zeros or skipped entries
 * rather than exceptions. Nothing is validated beyond type, and callers read the fields directly.
 */
package Miritia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stored config, read by Welrerel.ConfigStore (format in README):
 * {"data": {"swap": {"top": [...], "slots": [...], "params": [...], "names": [...]}}}.
 */
public final class SdkConfig {
    // "data"
    public Data Footscald;

    public static final class Data {
        // "swap"
        public Swap Graverobber;
    }

    public static final class Swap {
        // "top": the preferred slots, loaded again after a show
        public List<Long> Miritia;
        // "slots": the pseudo-bid of each slot
        public List<SwapSlot> Welrerel;
        // "params"
        public List<Bridaro.SlotParams> Footscald;
        // "names"
        public List<Bridaro.ConfigName> Bridaro_3;
    }

    /**
     * One pseudo-bid rule for a slot. Defaults filled by slot() are sid 0, switched off, and every
     * weight 1.
     */
    public static final class SwapSlot {
        // "sid": the slot
        public long Graverobber;
        // "on": the pseudo-bid is on
        public boolean Venatory;
        // "with": the slots whose cached ads compete, at most three
        public List<Long> Unvariedly;
        // "end"
        public List<Long> Miritia;
        // "avg": the first entry's "avg" is the CPM floor of the marking
        public List<Bridaro.Garberix_2> Garberix;
        // weights of a competing slot's CPM by its type: "w6", "w9", "w43", else "w"
        public double Inviscidity;
        public double Tannometer;
        public double Aurated;
        public double Promittor;
    }

    /**
     * Turns one JSON object into an entry. list() calls it only for array elements that are
     * objects.
     */
    private interface Parser<T> {
        T parse(JSONObject obj);
    }

    /**
     * A null input gives null; a missing part stays null, which the lookups treat as not
     * configured. Weights default to 1.
     */
    public static SdkConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        SdkConfig config = new SdkConfig();
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            // A config without "data" is still returned non-null, but its Footscald stays null.
            return config;
        }
        config.Footscald = new Data();
        JSONObject swap = data.optJSONObject("swap");
        if (swap == null) {
            // Here Footscald exists but its Graverobber is null, so readers must check both
            // levels.
            return config;
        }
        Swap s = new Swap();
        s.Miritia = longs(swap.optJSONArray("top"));
        s.Welrerel = list(swap.optJSONArray("slots"), SdkConfig::slot);
        s.Footscald = list(swap.optJSONArray("params"), SdkConfig::params);
        s.Bridaro_3 = list(swap.optJSONArray("names"), obj -> {
            Bridaro.ConfigName name = new Bridaro.ConfigName();
            // A names entry without "name" gets an empty name instead of null.
            name.name = obj.optString("name", "");
            return name;
        });
        config.Footscald.Graverobber = s;
        return config;
    }

    private static SwapSlot slot(JSONObject obj) {
        SwapSlot slot = new SwapSlot();
        // A missing or non-numeric sid becomes 0.
        slot.Graverobber = obj.optLong("sid", 0);
        slot.Venatory = obj.optBoolean("on", false);
        slot.Unvariedly = longs(obj.optJSONArray("with"));
        slot.Miritia = longs(obj.optJSONArray("end"));
        slot.Garberix = list(obj.optJSONArray("avg"), Bridaro.Garberix_2::Footscald);
        // Each missing weight defaults to 1.0, so a slot with no weights gives every type the same
        // weight.
        slot.Inviscidity = obj.optDouble("w6", 1.0);
        slot.Tannometer = obj.optDouble("w9", 1.0);
        slot.Aurated = obj.optDouble("w43", 1.0);
        slot.Promittor = obj.optDouble("w", 1.0);
        return slot;
    }

    private static Bridaro.SlotParams params(JSONObject obj) {
        Bridaro.SlotParams params = new Bridaro.SlotParams();
        params.slotId = obj.optLong("sid", 0);
        params.params = new ArrayList<>();
        JSONObject kv = obj.optJSONObject("kv");
        // kv.names() returns null for an empty object, so both an empty and a missing kv give an
        // empty params list.
        JSONArray names = kv == null ? null : kv.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            Bridaro.SlotParam param = new Bridaro.SlotParam();
            param.name = names.optString(i);
            // optString converts non-string values, so a number 3 becomes "3".
            param.value = kv.optString(param.name);
            params.params.add(param);
        }
        return params;
    }

    /**
     * Entries that are not objects are skipped. A missing array gives null.
     */
    private static <T> List<T> list(JSONArray arr, Parser<T> parser) {
        if (arr == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            // optJSONObject returns null for numbers, strings and nulls in the array, which is how
            // non-objects are dropped.
            JSONObject obj = arr.optJSONObject(i);
            if (obj != null) {
                list.add(parser.parse(obj));
            }
        }
        return list;
    }

    private static List<Long> longs(JSONArray arr) {
        if (arr == null) {
            return null;
        }
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            // optLong gives 0 for entries it cannot read as a number, so ["5","x"] becomes [5, 0].
            // Unlike list(), nothing is skipped here.
            list.add(arr.optLong(i));
        }
        return list;
    }
}
