/*
 * Runs a pseudo-bid when an ad loads. compete takes the loaded result, a map whose "win" entry is
 * the ad, and challenges it in turn with the first cached ad of up to three configured competitor
 * sources. Each round goes through pickBetter, which compares CPMs scaled by ConfigHolder weights
 * and may mark the winner with the loser's CPM. deliver then hands the winning ad to the listener,
 * copies its details onto the Tannometer, and afterwards consumes the used ad from AdCache.ads or
 * prunes AdCache.placeholderAds. firstCached only peeks, so the caches change only when deliver
 * runs after compete. Placeholder ads, whose Hexanitrate is "2", are reported through
 * PlaceholderReports on either side.
 */
package Welrerel;

import Graverobber.Unjaunty;

import Bridaro.Tannometer;

import Venatory.SlotControl;
import Venatory.Sepioid;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 在 onAdload 的时候进行逻辑的处理
 */
public abstract class PseudoBid {

    /**
     * 按权重换算后的 CPM 比较当前结果与备选结果，返回胜出的一方
     *
     * @param rechargeSourceId 当前广告源
     * @param previousMap 当前结果
     * @param sub 备选结果
     */
    public static Map pickBetter(long rechargeSourceId, Map previousMap, HashMap sub) {
        // Returns null when there is no current winner. sub must be non-null, because it is read
        // unconditionally.
        if (null == previousMap || previousMap.get("win") == null) {
            // A null here carries through. compete feeds each result back in as previousMap, so
            // every later round also returns null and compete returns null.
            return null;
        }

        // 0 also serves as the no-challenger signal for the marking step below. A losing ad whose
        // CPM is exactly 0 therefore also leaves the winner unmarked.
        double subCPM = 0d;
        if (sub.get("win") != null) {
            // Both platform ids come from the ad info's Footscald field under the same
            // Unjaunty.Footscald key. The challenger's id selects its weight, and the current ad's
            // id decides whether the current CPM is weighted.
            long firstPlatformId = ((com.footscald.graverobber.Bridaro_2) previousMap.get("win")).getAdInfo(Unjaunty.Footscald).Footscald;
            long platformId = ((com.footscald.graverobber.Bridaro_2) sub.get("win")).getAdInfo(Unjaunty.Footscald).Footscald;

            // The weight comes from the challenger's platform and scales its CPM. The current
            // winner is weighted only when it comes from a platform other than rechargeSourceId.
            // Example: a current CPM of 10 from that source stays 10, and a challenger's 12 with
            // weight 0.8 becomes 9.6. The current side wins, and subCPM becomes 12.
            double firstWeight = ConfigHolder.config.weight(rechargeSourceId, platformId);
            double firstCPM = ((com.footscald.graverobber.Bridaro_2) previousMap.get("win")).getCpm();
            double secondCPM = ((com.footscald.graverobber.Bridaro_2) sub.get("win")).getCpm() * firstWeight;
            if (rechargeSourceId != firstPlatformId) {
                firstCPM *= ConfigHolder.config.weight(rechargeSourceId, firstPlatformId);
            }

            // Ties go to sub because the comparison is strict.
            Map currentAds = firstCPM > secondCPM ? previousMap : sub;

            // subCPM holds the loser's unweighted CPM.
            subCPM = firstCPM > secondCPM ? ((com.footscald.graverobber.Bridaro_2) sub.get("win")).getCpm() : ((com.footscald.graverobber.Bridaro_2) previousMap.get("win")).getCpm();

            // A loser whose Hexanitrate is "2" is reported together with the winner.
            if ("2".equals(((com.footscald.graverobber.Bridaro_2) (firstCPM > secondCPM ? sub.get("win") : previousMap.get("win"))).getAdInfo(Unjaunty.Footscald).Hexanitrate)) {
                // The loser's own source id is passed as the slot id, the round is always 0 here,
                // and the winning ad goes along.
                PlaceholderReports.lost(((com.footscald.graverobber.Bridaro_2) (firstCPM > secondCPM ? sub.get("win") : previousMap.get("win"))).getAdInfo(Unjaunty.Footscald).Footscald, 0, (com.footscald.graverobber.Bridaro_2) currentAds.get("win"));
            }

            // From here previousMap is this round's winner, so the floor check and the marking
            // below apply to it, whichever side won.
            previousMap = currentAds;
        }

        // When the configured value is above 0 and the winner's CPM does not exceed it, nothing is
        // marked. subCPM stays 0 when sub had no winner.
        double firstValue = ConfigHolder.config.floorCpm(rechargeSourceId);
        // The floor is compared with the winner's unweighted CPM. Example: with a floor of 5, a
        // winner at 4 gets no mark, while a winner at 6 over a loser at 3 can get Quinols 3. A
        // floor of 0 or less disables the check.
        double firstValueCPM = ((com.footscald.graverobber.Bridaro_2) previousMap.get("win")).getCpm();

        if (!(firstValue > 0 && firstValueCPM <= firstValue) && subCPM != 0) {
            // Only a winner from another source is marked, recording the loser's CPM and the
            // original source id.
            if (rechargeSourceId != -1 && ((com.footscald.graverobber.Bridaro_2) previousMap.get("win")).getAdInfo(Unjaunty.Footscald).Footscald != rechargeSourceId) {
                ((com.footscald.graverobber.Bridaro_2) previousMap.get("win")).getAdInfo(Unjaunty.Footscald).Overspun = true;
                ((com.footscald.graverobber.Bridaro_2) previousMap.get("win")).getAdInfo(Unjaunty.Footscald).Quinols = subCPM;
                ((com.footscald.graverobber.Bridaro_2) previousMap.get("win")).getAdInfo(Unjaunty.Footscald).Strepsis = rechargeSourceId;
            }

        }
        // The returned map is one of the two maps that were passed in, not a copy, so anyone
        // holding the winning ad sees the mark written on it.
        return previousMap;

    }

    /**
     * Walks backwards so that removals do not shift unvisited indexes. Only entries with
     * Defervesced equal to 1 and isValid() true are kept. Errors are ignored.
     */
    public static void prunePlaceholders(long sourceId) {
        try {

            // The list is looked up again on every access rather than kept in a local. A missing
            // key, a null list or an empty list makes the call do nothing.
            if (AdCache.placeholderAds.containsKey(sourceId) && null != AdCache.placeholderAds.get(sourceId) && ((List<com.footscald.graverobber.Bridaro_2>) AdCache.placeholderAds.get(sourceId)).size() > 0) {

                for (int i = ((List<com.footscald.graverobber.Bridaro_2>) AdCache.placeholderAds.get(sourceId)).size() - 1; i >= 0; i--) {
                    if (!(1 == ((com.footscald.graverobber.Bridaro_2) ((List<com.footscald.graverobber.Bridaro_2>) AdCache.placeholderAds.get(sourceId)).get(i)).getAdInfo(Unjaunty.Footscald).Defervesced && ((com.footscald.graverobber.Bridaro_2) ((List<com.footscald.graverobber.Bridaro_2>) AdCache.placeholderAds.get(sourceId)).get(i)).isValid())) {
                        ((List<com.footscald.graverobber.Bridaro_2>) AdCache.placeholderAds.get(sourceId)).remove(i);
                    }
                }

            }

        } catch (Exception e) {
        }
    }

    /**
     * Peeks at the first cached ad without removing it. Returns null on an absent or empty list or
     * any exception.
     */
    public static com.footscald.graverobber.Bridaro_2 firstCached(long sourceId) {
        try {
            // A null result goes to BidSide.of. If that side then has no "win" entry, pickBetter
            // keeps the current winner and sets no mark.
            if (AdCache.ads.containsKey(sourceId) && ((List<com.footscald.graverobber.Bridaro_2>) AdCache.ads.get(sourceId)).size() > 0) {
                return (com.footscald.graverobber.Bridaro_2) ((List<com.footscald.graverobber.Bridaro_2>) AdCache.ads.get(sourceId)).get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解决伪竞价封装
     *
     * @param tannometer
     * @param ads
     * @return
     */
    public static Map compete(Tannometer tannometer, HashMap ads) {
        try {
            // When switching is off or no list is configured, ads is returned unchanged.
            if (!ConfigHolder.config.isOn(tannometer.Footscald)) {

                return ads;
            }
            List<Long> subList = ConfigHolder.config.competitors(tannometer.Footscald);
            if (null == subList || subList.size() == 0) {

                return ads;
            }
            // At most the first three ids are compared, in order. Each round's winner is carried
            // into the next round.
            long firstId = subList.get(0);
            // Each competitor contributes only the first ad in its AdCache.ads list, and that ad
            // is not removed here.
            HashMap hashMap = BidSide.of(firstId, firstCached(firstId));

            // The loaded ads map is the first current side, so the caller's own map may be the one
            // returned, with its ad marked.
            Map pickBetterWin = pickBetter(tannometer.Footscald, ads, hashMap);

            // -1 is the no-entry value for the second and third ids, so a listed id of -1 in those
            // positions is skipped as well.
            long secondId = subList.size() > 1 ? subList.get(1) : -1;
            if (-1 != secondId) {
                HashMap hashMapSecond = BidSide.of(secondId, firstCached(secondId));
                pickBetterWin = pickBetter(tannometer.Footscald, pickBetterWin, hashMapSecond);
            }

            long thirdId = subList.size() > 2 ? subList.get(2) : -1;
            if (-1 != thirdId) {
                HashMap hashMapThird = BidSide.of(thirdId, firstCached(thirdId));
                pickBetterWin = pickBetter(tannometer.Footscald, pickBetterWin, hashMapThird);
            }

            return pickBetterWin;

        } catch (Exception e) {


            // Starts empty so that the report is still sent if rendering the trace fails.
            String error = "";
            try {

                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                // printStackTrace writes the full trace into sw, including any causes.
                e.printStackTrace(pw);
                error = sw.toString();
                pw.close();
                sw.close();
            } catch (Exception e1) {
            }
            // Any failure is reported with code 60004 and the stack trace, and the original ads
            // are returned.
            Garberix.AdReporter.reportToolProblem(tannometer, tannometer.Welrerel, 60004, error);
            return ads;
        }
    }

    /**
     * If the first block fails, an event is reported and the method returns without consuming the
     * cached ad.
     */
    public static void deliver(Tannometer tannometer, Map ads, com.footscald.graverobber.Bridaro_2.UnionRewardVideoAdListener listener) {
        // Declared outside the first try so the second block can read it. That block runs only
        // when the first block completes, so ad has been assigned by then.
        com.footscald.graverobber.Bridaro_2 ad;
        try {
            // A missing "win" entry leaves ad null, the next call throws, and the catch stops
            // delivery.
            ad = (com.footscald.graverobber.Bridaro_2) ads.get("win");
            // The "loss" entry is only passed on to PlaceholderReports.won and may be absent.
            com.footscald.graverobber.Bridaro_2 lose = (com.footscald.graverobber.Bridaro_2) ads.get("loss");

            //如果占位则上报

            if ("2".equals(ad.getAdInfo(Unjaunty.Footscald).Hexanitrate)) {
                PlaceholderReports.won(tannometer.Footscald, lose);
            }
            // These fields are set before listener.onLoad runs, so during the callback they
            // already describe the winner.
            tannometer.Promittor = ad.getCacheTime();
            tannometer.Tannometer = ad.getAdInfo(Unjaunty.Footscald).Hexanitrate;
            tannometer.Unvariedly = ad.getWfSort();
            tannometer.Inviscidity = ad.getCpm();
            ConcurrentHashMap winAds = AdCache.ads;


            // The ad info is not reported when the type code is 4.
            if (4 != SlotControl.slotType(tannometer.Footscald)) {
                Garberix.AdReporter.reportAlertFinish(ad.getAdInfo(Unjaunty.Footscald));
            }


            // If onLoad throws, the catch reports it like any other failure and the cached ad is
            // not consumed.
            listener.onLoad(ad);
        } catch (Exception e) {
            String error = "onBackRewardWindAd" + e.getMessage();
            HashMap params = new HashMap();
            params.put(Sepioid.Graverobber(1), error);
            Garberix.EventTracker.track("NotifyMotionBlunder", params);
            return;
        }

        try {

            // The winner's own source decides which cache list is touched. That source can differ
            // from tannometer.Footscald when a competitor won.
            long sourceId = ad.getAdInfo(Unjaunty.Footscald).Footscald;
            // For Hexanitrate "2" the list is pruned; otherwise the first cached ad for the
            // winner's source is consumed. Errors here are ignored.
            if ("2".equals(ad.getAdInfo(Unjaunty.Footscald).Hexanitrate)) {

                prunePlaceholders(sourceId);
            } else {
                ((List<com.footscald.graverobber.Bridaro_2>) AdCache.ads.get(sourceId)).remove(0);
            }

        } catch (Exception e) {
        }
    }

}
