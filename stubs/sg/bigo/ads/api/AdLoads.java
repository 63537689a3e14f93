// Stand-in for the Bigo ad network SDK (sg.bigo.ads): how the stand-in loaders answer, on the main
// thread: an empty slot id fails, as a bad slot does on the network; any other loads the ad.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

final class AdLoads {

    static <T> void answer(String slotId, T ad, AdLoadListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId == null || slotId.isEmpty()) {
                listener.onError(new AdError(1003, "invalid slot id"));
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }
}
