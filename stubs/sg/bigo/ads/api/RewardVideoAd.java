// Stand-in for the Bigo ad network SDK (sg.bigo.ads): a loaded rewarded video. show() plays a full
// view on the main thread: impression, rewarded, closed.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

/**
 * isExpired turns true only on destroy(); Bigo's also expires a loaded ad over time.
 */
public class RewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean destroyed;

    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isExpired() {
        return destroyed;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdImpression();
                listener.onAdRewarded();
                listener.onAdClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
