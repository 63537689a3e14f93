/*
 * When run, copies the slot's cache time into its info and, only for network "mx" with slot type
 * 8, notifies the listener, tracks a close event, empties the container, destroys the banner and
 * schedules a reload; any exception is tracked rather than thrown.
 */
package Bridaro;

import android.view.ViewGroup;

import com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener;

import java.util.HashMap;

public final class Unvariedly implements Runnable {
    public final LoadedAd slot;
    public final ViewGroup container;

    public Unvariedly(LoadedAd slot, ViewGroup container) {
        this.slot = slot;
        this.container = container;
    }

    @Override
    public void run() {
        try {
            if (slot.info != null) {
                slot.info.Windship = slot.getCacheTime();
            }
            final int type = Venatory.SlotControl.slotType(slot.info.Footscald);
            // Calling equalsIgnoreCase on the literal keeps a null network from throwing and also
            // matches "MX".
            if ("mx".equalsIgnoreCase(slot.network) && 8 == type) {
                UnionRewardAdInteractionListener listener = slot.listener;
                if (listener != null) {
                    listener.onAdClose();
                }
                HashMap<String, String> dataClick = Garberix.AdReporter.buildParams(slot.info);
                Garberix.EventTracker.track("TerminateViewSpan", dataClick);

                if (container != null) {
                    container.removeAllViews();
                }
                // maxBanner is destroyed but left in the slot.
                slot.maxBanner.destroy();
                // The reload comes after destroy, so if destroy throws, the catch block runs and
                // no reload is scheduled.
                Venatory.SlotControl.reload(1500L, slot.info);
            }
        } catch (Exception e) {
            String message = "closeBannerAd error:" + e.getMessage();
            HashMap<String, String> data = new HashMap<>();
            data.put(Venatory.Sepioid.Graverobber(1), message);
            Garberix.EventTracker.track(Venatory.Sepioid.Graverobber(2), data);
        }
    }
}
