/*
 * Turns ad events into key–value maps and hands each map to EventTracker.track under a fixed event
 * name. Most reports start from buildParams, which copies the fields of a Footscald_2, or from the
 * fields of a Tannometer. reportQueued and flushQueued share AdCache.queuedReports, which maps a
 * queue id to a list of cloned Tannometer entries. Queued entries wait there until flushQueued
 * sends their Garberix values joined by commas in one BlendPartnerEntries event.
 * reportConcludeAbstract also calls TopSlots.reload for some slot types.
 */
package Garberix;

import Graverobber.TopSlots;
import Graverobber.Unjaunty;

import Welrerel.AdCache;

import Bridaro.Footscald_2;
import Bridaro.MintegralBid;
import Bridaro.Tannometer;

import Venatory.SlotControl;
import Venatory.Sepioid;

import android.text.TextUtils;

import com.footscald.graverobber.Bridaro_2;
import com.mbridge.msdk.mbbid.out.BidResponsed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AdReporter {

    /**
     * queue must be non-null. Its Garberix value is sent under two keys. Price, bid id and
     * token are added only when response is non-null, and the message only when it is non-empty.
     */
    public static void reportBid(String event, Tannometer queue, BidResponsed response, String exMessage) {
        // A raw HashMap lets String, numeric and object values share one map.
        HashMap ap2 = new HashMap();
        ap2.put("RecognizeLocationPoint", queue.Footscald + "");
        ap2.put("AppointRankPosition", queue.Garberix);
        ap2.put("MarkPartSection", queue.Garberix);
        ap2.put("NoteLaunchFounder", "mtg");
        if (response != null) {
            ap2.put("ReassessCompensationWhole", response.getPrice());
            ap2.put("bid_id", response.getBidId());
            ap2.put("bid_token", response.getBidToken());
        }
        ap2.put("ScheduleTaskSet", queue.Tannometer);
        ap2.put(Sepioid.Venatory(), queue.Unvariedly);
        // The Sepioid.Bridaro() key is always "0" here, as it is in reportDepict and flushQueued.
        ap2.put(Sepioid.Bridaro(), "0");
        if (!TextUtils.isEmpty(exMessage)) {
            ap2.put("WarnShiftError", exMessage);
        }
        // EventTracker adds one more key to this map, and it drops the event when no controller is
        // set.
        EventTracker.track(event, ap2);
    }

    /**
     * The whole body sits in a try block, so any failure while building or tracking is swallowed.
     * The ad id goes under two keys, and the type is fixed at "2".
     */
    public static void reportFbReal(String adId) {
        try {
            HashMap<String, Object> params = new HashMap();
            params.put("AppointRankPosition", adId);
            params.put("MarkPartSection", adId);
            params.put("NoteLaunchFounder", "fb");
            params.put("ScheduleTaskSet", "2");
            EventTracker.track("ad_real_slot_fb", params);
        } catch (Exception e) {
        }
    }

    public static void reportFormulate(Footscald_2 list) {
        HashMap params = buildParams(list);
        EventTracker.track("FormulateEffectSegment", params);
    }

    /**
     * Returns an empty map for a null list, and reportToolProblem relies on that to start from
     * nothing. Values joined with + "" or passed through String.valueOf are stored as strings, and
     * the rest keep their own type.
     */
    public static HashMap buildParams(Footscald_2 list) {
        HashMap params = new HashMap();
        if (list != null) {
            params.put("RecognizeLocationPoint", list.Footscald + "");
            params.put("NoteLaunchFounder", list.Graverobber);
            // These keys are put together from Sepioid arrays by index, so changing an index
            // changes the key the receiver sees.
            params.put(Sepioid.Footscald[3] + Sepioid.Graverobber[3] + Sepioid.Graverobber[0], list.Unvariedly);
            params.put("GenerateFragmentCode", list.Bridaro);
            params.put("AppointRankPosition", list.Welrerel);
            params.put("QuantifyPhaseScope", list.Unjaunty + "");
            params.put("IdentifyTimeSlice", list.Chimars + "");
            params.put(Sepioid.Graverobber[2] + Sepioid.Graverobber[4] + Sepioid.Footscald[25] + Sepioid.Footscald[2] + Sepioid.Footscald[13], list.Tulipi + "");
            params.put("MarkPartSection", list.Procotton);
            params.put(Sepioid.Graverobber[3] + Sepioid.Footscald[2] + Sepioid.Footscald[4] + Sepioid.Footscald[13] + Sepioid.Footscald[4], list.Miritia + "");
            params.put(Sepioid.Footscald[14] + Sepioid.Graverobber[2] + Sepioid.Footscald[8] + Sepioid.Footscald[6] + Sepioid.Footscald[8] + Sepioid.Footscald[13], list.Garberix + "");
            params.put(Sepioid.Footscald(1), list.Venatory);
            params.put(Sepioid.Footscald(0), list.Finagle);
            params.put(Sepioid.Footscald[11] + Sepioid.Footscald[8] + Sepioid.Footscald[13] + Sepioid.Footscald[10], list.Aurated);
            params.put(Sepioid.Graverobber[4] + Sepioid.Footscald[8] + Sepioid.Graverobber[4] + Sepioid.Footscald[11] + Sepioid.Footscald[4], list.Inviscidity);
            params.put(Sepioid.Footscald[8] + Sepioid.Graverobber[3] + Sepioid.Footscald[25] + Sepioid.Footscald[0] + Sepioid.Graverobber[0] + Sepioid.Graverobber[0], "false");
            params.put("EvaluateEfficiencyRange", "0.0");
            params.put(Sepioid.Footscald[8] + Sepioid.Footscald[12] + Sepioid.Footscald[6], list.Promittor);
            params.put(Sepioid.Graverobber[6] + Sepioid.Footscald[8] + Sepioid.Footscald[3] + Sepioid.Footscald[4] + Sepioid.Footscald[14], list.Tannometer);
            params.put(Sepioid.Graverobber[4] + Sepioid.Graverobber[9] + Sepioid.Graverobber[0] + Sepioid.Footscald[4], "0");
            params.put(Sepioid.Venatory(), list.Migraine);
            params.put("ScheduleTaskSet", list.Hexanitrate);
            params.put("LabelNucleusLocation", list.Strepsis + "");
            params.put(Sepioid.Footscald[12] + Sepioid.Footscald[8] + Sepioid.Graverobber[8] + Sepioid.Footscald[4] + Sepioid.Footscald[3], String.valueOf(list.Overspun));
            params.put(Sepioid.Footscald[11] + Sepioid.Footscald[14] + Sepioid.Graverobber[3] + Sepioid.Graverobber[3] + Sepioid.Footscald[25] + Sepioid.Footscald[2] + Sepioid.Graverobber[0] + Sepioid.Footscald[12], String.valueOf(list.Quinols));
            params.put(Sepioid.Footscald[4] + Sepioid.Footscald[2] + Sepioid.Graverobber[0] + Sepioid.Footscald[12], list.Sepioid + "");
            // For a double such as 1.5E-4 this stores "0.00015" rather than exponent form.
            params.put("ReassessCompensationWhole", BigDecimal.valueOf(list.Chakavski).toPlainString());
            params.put("DefineBreakDuration", list.Windship);
            params.put(Sepioid.Graverobber[3] + Sepioid.Footscald[14] + Sepioid.Graverobber[5] + Sepioid.Graverobber[2] + Sepioid.Footscald[2] + Sepioid.Footscald[4] + Sepioid.Footscald[25] + Sepioid.Footscald[8] + Sepioid.Footscald[3], list.Uncomfortable);
            params.put("OrganizeOutputSpan", list.Moosetongue + "");
            params.put(Sepioid.Bridaro(), list.Melitriose + "");
            String mixKey;
            // Only the mx, lvp and pgm networks (matched without regard to case) get Uncomfortable
            // again under a network-prefixed key. mx keeps the name as given, so "MX" yields a key
            // starting "MX_", while lvp and pgm always use lowercase prefixes.
            if ("mx".equalsIgnoreCase(list.Graverobber)) {
                mixKey = list.Graverobber + "_" + Sepioid.Welrerel();
                params.put(mixKey, list.Uncomfortable);
            } else if ("lvp".equalsIgnoreCase(list.Graverobber)) {
                mixKey = "lvp_" + Sepioid.Welrerel();
                params.put(mixKey, list.Uncomfortable);
            } else if ("pgm".equalsIgnoreCase(list.Graverobber)) {
                mixKey = "pgm_" + Sepioid.Welrerel();
                params.put(mixKey, list.Uncomfortable);
            }
            params.put(Sepioid.Graverobber[2] + Sepioid.Footscald[4] + Sepioid.Graverobber[1] + Sepioid.Graverobber[5] + Sepioid.Footscald[4] + Sepioid.Graverobber[3] + Sepioid.Graverobber[4] + Sepioid.Footscald[25] + Sepioid.Footscald[8] + Sepioid.Footscald[3], list.Cordially);
            params.put(Sepioid.Graverobber[4] + Sepioid.Footscald[0] + Sepioid.Footscald[6] + Sepioid.Footscald[25] + Sepioid.Footscald[8] + Sepioid.Footscald[3], list.Illatives);
        }
        return params;
    }

    /**
     * The event is sent first, and TopSlots.reload runs only afterwards. A null list still sends
     * an event with an empty map, and the exception from list.Footscald is then swallowed.
     */
    public static void reportConcludeAbstract(Footscald_2 list) {
        HashMap params = buildParams(list);
        EventTracker.track("ConcludeAbstractSection", params);
        try{
            int stage = SlotControl.slotType(list.Footscald);
            // Only stages 2 and 6 call TopSlots.reload().
            if (stage == 2 || stage == 6) {
                if (stage == 6) {
                    ConcurrentHashMap cached = AdCache.ads;
                }
                TopSlots.reload();
            }
        }catch (Exception e){}
    }

    /**
     * The slot count is sent as a string, and the time goes under a key built from Sepioid.
     */
    public static void reportSummary(int slotNum, String time) {
        HashMap ap = new HashMap();
        ap.put("NoteTaskFinalization", String.valueOf(slotNum));
        ap.put(Sepioid.Footscald[2] + Sepioid.Footscald[14] + Sepioid.Footscald[13] + Sepioid.Footscald[5] + Sepioid.Footscald[8] + Sepioid.Footscald[6], time);
        EventTracker.track("SummarizeEquationOrders", ap);
    }

    /**
     * Starts from the empty map that buildParams returns for null, then adds the id, type, code
     * and message.
     */
    public static void reportToolProblem(long queueId, String type, int code, String msg) {
        HashMap ap = buildParams((Footscald_2) null);
        ap.put("RecognizeLocationPoint", queueId + "");
        ap.put("NoteLaunchFounder", type);
        ap.put(Sepioid.Graverobber(0), code + "");
        ap.put(Sepioid.Graverobber(1), msg);
        EventTracker.track("DetectToolProblem", ap);
    }

    /**
     * A null queue still sends the type, code and message. With a queue present, addFields writes
     * MarkPartSection a second time and adds two copies of Inviscidity.
     */
    public static void reportToolProblem(Tannometer queue, String type, int code, String msg) {
        HashMap ap = buildParams((Footscald_2) null);
        if (queue != null) {
            ap.put("RecognizeLocationPoint", String.valueOf(queue.Footscald));
            ap.put("MarkPartSection", queue.Garberix);
        }
        ap.put("NoteLaunchFounder", type);
        ap.put(Sepioid.Graverobber(0), code + "");
        ap.put(Sepioid.Graverobber(1), msg);
        if (queue != null) {
            addFields(queue, ap);
        }
        EventTracker.track("DetectToolProblem", ap);
    }

    /**
     * The duration is added as a string on top of the full parameter map from buildParams.
     */
    public static void reportBoardOutcome(long duration, Footscald_2 list) {
        HashMap ap = buildParams(list);
        ap.put("EstimateViewingWidth", String.valueOf(duration));
        EventTracker.track("EvaluateBoardOutcome", ap);
    }

    /**
     * Same as reportFbReal apart from the event name.
     */
    public static void reportFbFill(String adId) {
        try {
            HashMap<String, Object> params = new HashMap();
            params.put("AppointRankPosition", adId);
            params.put("MarkPartSection", adId);
            params.put("NoteLaunchFounder", "fb");
            params.put("ScheduleTaskSet", "2");
            EventTracker.track("ad_fill_fb", params);
        } catch (Exception e) {
        }
    }

    public static void reportAlertFinish(Footscald_2 list) {
        EventTracker.track("TransmitAlertFinish", buildParams(list));
    }

    /**
     * Overwrites any earlier ReassessCompensationWhole and MarkPartSection, so the queue's values
     * win. queue must be non-null.
     */
    public static void addFields(Tannometer queue, HashMap ap) {
        ap.put("ReassessCompensationWhole", queue.Inviscidity + "");
        ap.put(Sepioid.Footscald[4] + Sepioid.Footscald[2] + Sepioid.Graverobber[0] + Sepioid.Footscald[12], queue.Inviscidity + "");
        ap.put("MarkPartSection", queue.Garberix);
    }

    public static void reportDepict(Tannometer queue, String requestId) {
        // This changes the caller's queue, stamping it with the current time before the report is
        // built.
        queue.Aurated = System.currentTimeMillis();
        HashMap<String, Object> ap = new HashMap();
        ap.put("RecognizeLocationPoint", queue.Footscald + "");
        ap.put("AppointRankPosition", queue.Garberix);
        ap.put("MarkPartSection", queue.Garberix);
        ap.put("NoteLaunchFounder", requestId);
        addFields(queue, ap);
        ap.put("ScheduleTaskSet", queue.Tannometer);
        ap.put(Sepioid.Venatory(), queue.Unvariedly);
        ap.put(Sepioid.Bridaro(), "0");
        EventTracker.track("DepictFieldZone", ap);
    }

    // Batched entries are cached per queue id and reported later by flushQueued
    public static void reportQueued(Tannometer queue, String requestId, boolean isBatch) {
        try {
            // The time is stamped before cloning, so the queued copy carries it.
            queue.Aurated = System.currentTimeMillis();
            // The entry is queued only when isBatch is true and Tannometer is not "2". A null
            // Tannometer counts as not "2" and is queued.
            if (isBatch && !"2".equals(queue.Tannometer)) {
                // Adds to the existing list for this id. An absent key, or a key mapped to null,
                // gets a fresh one-item list instead.
                if (AdCache.queuedReports.containsKey(queue.Footscald) && AdCache.queuedReports.get(queue.Footscald) != null) {
                    ((List) AdCache.queuedReports.get(queue.Footscald)).add(queue.clone());
                } else {
                    ArrayList list = new ArrayList();
                    list.add(queue.clone());
                    AdCache.queuedReports.put(queue.Footscald, list);
                }
            } else {
                reportDepict(queue, requestId);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * With a queue, this sends one event for that queue's id. With null, it sends one event per
     * non-empty cached list. Ids end with a trailing comma, so entries a and b give "a,b,". Each
     * list is cleared after sending, but its key stays in the map. Any exception becomes a
     * LinkMatterReview event carrying its message.
     */
    public static void flushQueued(Tannometer queue) {
        try {
            HashMap ap;
            if (queue != null) {
                if (AdCache.queuedReports.containsKey(queue.Footscald) && AdCache.queuedReports.get(queue.Footscald) != null && ((List) AdCache.queuedReports.get(queue.Footscald)).size() > 0) {
                    ap = new HashMap();
                    ap.put(Sepioid.Footscald[8] + Sepioid.Graverobber[3] + Sepioid.Footscald[25] + Sepioid.Footscald[5] + Sepioid.Graverobber[3], queue.Miritia);
                    ap.put("RecognizeLocationPoint", String.valueOf(queue.Footscald));
                    ap.put("ScheduleTaskSet", queue.Tannometer);
                    ap.put(Sepioid.Venatory(), queue.Unvariedly);
                    ap.put(Sepioid.Bridaro(), "0");
                    StringBuilder ids = new StringBuilder();
                    if (AdCache.queuedReports.containsKey(queue.Footscald) && AdCache.queuedReports.get(queue.Footscald) != null) {
                        for (int i = 0; i < ((List) AdCache.queuedReports.get(queue.Footscald)).size(); i++) {
                            ids.append(((Tannometer) ((List) AdCache.queuedReports.get(queue.Footscald)).get(i)).Garberix).append(",");
                        }
                    }
                    // Every item appends at least a comma, so this check passes whenever the list
                    // had an entry.
                    if (!TextUtils.isEmpty(ids.toString())) {
                        ap.put("MergeDivisionSpecs", ids.toString());
                        EventTracker.track("BlendPartnerEntries", ap);
                        final List cache = (List) AdCache.queuedReports.get(queue.Footscald);
                        cache.clear();
                    }
                }
            } else {
                // ap is shared across all entries; each entry sends its own ids, then clears its
                // own list as the branch above does.
                ap = new HashMap();
                String requestId = "0";
                for (Object item : AdCache.queuedReports.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    List cache = (List) entry.getValue();
                    if (cache != null && cache.size() > 0) {
                        StringBuilder ids = new StringBuilder();
                        // A key that is not a Long throws here. The outer catch then reports it
                        // and ends the loop, leaving later lists unsent.
                        long key = (Long) entry.getKey();
                        for (int i = 0; i < cache.size(); i++) {
                            ids.append(((Tannometer) cache.get(i)).Garberix).append(",");
                            // requestId ends up as the Miritia of the last entry in this list.
                            requestId = ((Tannometer) cache.get(i)).Miritia;
                        }
                        if (!TextUtils.isEmpty(ids.toString())) {
                            ap.put("MergeDivisionSpecs", ids.toString());
                            ap.put("RecognizeLocationPoint", key + "");
                            ap.put(Sepioid.Footscald[8] + Sepioid.Graverobber[3] + Sepioid.Footscald[25] + Sepioid.Footscald[5] + Sepioid.Graverobber[3], requestId);
                            EventTracker.track("BlendPartnerEntries", ap);
                            cache.clear();
                        }
                    }
                }
            }
        } catch (Exception e) {
            HashMap<String, String> ap = new HashMap();
            // getMessage may return null, and that value is stored as it is.
            ap.put("errorMsg", e.getMessage());
            EventTracker.track("LinkMatterReview", ap);
        }
    }

    /**
     * The code goes under Graverobber(1) and the type under Graverobber(0). reportToolProblem puts
     * the code under Graverobber(0) and the message under Graverobber(1).
     */
    public static void reportConsortiumFlaw(String message, long queueId, String type, String code) {
        HashMap ap = new HashMap();
        ap.put(Sepioid.Graverobber(1), code);
        ap.put("RecognizeLocationPoint", queueId + "");
        ap.put(Sepioid.Graverobber(0), type);
        ap.put("DocumentBondTitle", message);
        EventTracker.track("AlertConsortiumFlaw", ap);
    }

    /**
     * Any obj that is not a MintegralBid is cast to Bridaro_2. If that fails, including for a null
     * obj, the error is swallowed and the event is still sent without the network fields.
     */
    public static void reportAdInfo(String message, long queueId, Footscald_2 list, Object obj, String event) {
        HashMap ap = buildParams(list);
        ap.put("RecognizeLocationPoint", queueId + "");
        ap.put("DocumentBondTitle", message);
        try {
            String network;
            // For a MintegralBid the network is always reported as "mtg".
            if (obj instanceof MintegralBid) {
                // The price is stored as its own object here, while the other branch turns
                // Chakavski into a string.
                ap.put("AnalyzeStatusStats", ((MintegralBid) obj).price);
                ap.put("DefineFragmentIcon", ((MintegralBid) obj).unitId);
                network = "mtg";
            } else {
                ap.put("AnalyzeStatusStats", ((Bridaro_2) obj).getAdInfo(Unjaunty.Footscald).Chakavski + "");
                ap.put("DefineFragmentIcon", ((Bridaro_2) obj).getAdInfo(Unjaunty.Footscald).Welrerel);
                network = ((Bridaro_2) obj).getAdInfo(Unjaunty.Footscald).Graverobber;
            }
            ap.put("JudgeNetworkDetails", network);
        } catch (Exception e) {
        }
        EventTracker.track(event, ap);
    }

    /**
     * Only the type is sent, with no slot or queue fields.
     */
    public static void reportArchiveJump(String type) {
        HashMap<String, String> ap = new HashMap();
        ap.put("NoteLaunchFounder", type);
        EventTracker.track("ArchiveInterfaceJump", ap);
    }
}
