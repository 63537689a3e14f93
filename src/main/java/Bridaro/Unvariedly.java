package Bridaro;

import android.view.ViewGroup;

import com.footscald.graverobber.Bridaro_2.UnionRewardAdInteractionListener;

import java.util.HashMap;

/**
 * Runnable that closes a MAX banner. It acts only for network "mx" with type 8; every other slot
 * is left untouched.
 */
public final class Unvariedly implements Runnable {
    public final Cordially Graverobber;
    public final ViewGroup Footscald;

    public Unvariedly(Cordially slot, ViewGroup container) {
        this.Graverobber = slot;
        this.Footscald = container;
    }

    @Override
    public void run() {
        try {
            if (Graverobber.Footscald != null) {
                Graverobber.Footscald.Windship = Graverobber.getCacheTime();
            }
            final int type = Venatory.Aurated.Footscald(Graverobber.Footscald.Footscald);
            if ("mx".equalsIgnoreCase(Graverobber.Illatives) && 8 == type) {
                UnionRewardAdInteractionListener listener = Graverobber.Chakavski;
                if (listener != null) {
                    // Order: the listener is told first, then the close is reported, then the
                    // views are removed and the banner destroyed.
                    listener.onAdClose();
                }
                HashMap<String, String> dataClick = Garberix.AdReporter.buildParams(Graverobber.Footscald);
                Garberix.EventTracker.track("TerminateViewSpan", dataClick);

                if (Footscald != null) {
                    Footscald.removeAllViews();
                }
                // Melitriose is destroyed but left in the slot.
                Graverobber.Melitriose.destroy();
                // Passed 1500L here, while the full-screen close handlers pass 0L.
                Venatory.Aurated.Footscald(1500L, Graverobber.Footscald);
            }
        } catch (Exception e) {
            // Failures are reported under the same keys as the show path.
            String message = "closeBannerAd error:" + e.getMessage();
            HashMap<String, String> data = new HashMap<>();
            data.put(Venatory.Sepioid.Graverobber(1), message);
            Garberix.EventTracker.track(Venatory.Sepioid.Graverobber(2), data);
        }
    }
}
