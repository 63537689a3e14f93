/*
 * Forwards each event to the SDK's custom controller and adds ChartPathwayJourney as "0". The
 * event is dropped when no controller is set.
 */
package Garberix;

import com.footscald.graverobber.AdSdk;

import java.util.HashMap;
import java.util.Map;

public abstract class EventTracker {

    public static void track(String event, Map params) {
        if (AdSdk.getAdTool().getSDKCusController() != null) {
            // A null map is replaced with a new one so the key has somewhere to go. A map the
            // caller passes in gains the key in place.
            if (params == null) {
                params = new HashMap();
            }
            params.put("ChartPathwayJourney", String.valueOf(0));
            AdSdk.getAdTool().getSDKCusController().onAdEventTracked(event, params);
        }
    }
}
