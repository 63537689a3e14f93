/*
 * Parses a waterfall configuration: position, slot id, timeout and cache size, ordinary sources
 * via SlotConfig.parse with their array index, bidding sources via Garberix_2.Footscald, and the
 * mixed-mode numbers and scene ids. Many keys are read only for their value to be dropped. If an
 * exception occurs partway through, the partly filled object is returned and later fields keep
 * their defaults.
 */
package Bridaro;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Waterfall implements java.io.Serializable {
    public List biddingSources;
    /**
     * The field defaults for cacheSize (2) and timeout (1000) match the fallbacks parse uses.
     */
    public int cacheSize = 2;
    public Long slotId;
    public boolean mixed;
    public double mixedXs;
    public double mixedFbAvg;
    public List mixedScene;
    public double mixedXsF;
    public double mixedXsS;
    public double mixedXsR;
    public int position;
    public List sources;
    public int timeout = 1000;

    public static Waterfall parse(JSONObject obj) {
        Waterfall w = null;
        if (obj == null) return null;
        try {
            w = new Waterfall();
            w.position = obj.optInt("po", 0);
            w.slotId = obj.optLong("sid", 0);
            // The keys rc, wto, wtrw, wt, dt, vcs, rty and isBd are read but not stored, so their
            // fallback values have no effect.
            obj.optInt("rc", 1);
            obj.optInt("wto", 10);
            obj.optInt("wtrw", 100);
            w.timeout = obj.optInt("to", 1000);
            obj.optInt("wt", 5000);
            obj.optInt("dt", 0);
            w.cacheSize = obj.optInt("cs", 2);
            obj.optInt("vcs", 3);
            obj.optInt("rty", 1);
            obj.optBoolean("isBd", false);

            JSONArray arr = obj.optJSONArray("so");
            if (arr != null) {
                List list = new ArrayList();
                for (int i = 0; i < arr.length(); i++) {
                    // The index i passes each entry's position in the "so" array order to
                    // SlotConfig.parse.
                    list.add(SlotConfig.parse(arr.optJSONObject(i), i));
                }
                w.sources = list;
            }

            JSONArray bdArr = obj.optJSONArray("bso");
            if (bdArr != null) {
                List list = new ArrayList();
                for (int i = 0; i < bdArr.length(); i++) {
                    list.add(Garberix_2.Footscald(bdArr.optJSONObject(i)));
                }
                // Left null when "bso" is absent.
                w.biddingSources = list;
            }

            // "dso" entries are parsed but not kept
            JSONArray stickyArr = obj.optJSONArray("dso");
            List stickyList = null;
            if (stickyArr != null) {
                stickyList = new ArrayList();
                for (int i = 0; i < stickyArr.length(); i++) {
                    stickyList.add(SlotConfig.parse(stickyArr.optJSONObject(i), i));
                }
            }

            // The keys et, rd, cmp and mblb are likewise read and dropped.
            obj.optLong("et", 5000);
            obj.optInt("rd", 0);
            obj.optDouble("cmp", 0);
            w.mixed = obj.optBoolean("mixed", false);
            obj.optInt("mblb", 3);
            w.mixedFbAvg = obj.optDouble("mixed_fb_avg", 0);
            // The four mixed_xs values fall back to 1.0, while mixed_fb_avg falls back to 0.
            w.mixedXs = obj.optDouble("mixed_xs", 1.0);
            w.mixedXsF = obj.optDouble("mixed_xs_f", 1.0);
            w.mixedXsS = obj.optDouble("mixed_xs_s", 1.0);
            w.mixedXsR = obj.optDouble("mixed_xs_r", 1.0);

            JSONArray sceneArr = obj.optJSONArray("mixed_scene");
            if (sceneArr != null) {
                List list = new ArrayList();
                for (int i = 0; i < sceneArr.length(); i++) {
                    // optLong returns 0 for a non-numeric element, so a bad entry becomes 0L
                    // instead of being skipped.
                    list.add(Long.valueOf(sceneArr.optLong(i)));
                }
                w.mixedScene = list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, a throw while reading "bso" returns an object that already has sources and
        // timeout but keeps mixed false and the 1.0 multipliers.
        return w;
    }

    public final String toString() {
        return "Wf{po=" + this.position + ", sid=" + this.slotId + ", to=" + this.timeout + ", so=" + this.sources + "}";
    }
}
