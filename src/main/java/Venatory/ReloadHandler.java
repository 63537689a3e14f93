/*
 * Wraps a single Handler bound to the main looper. AdCache.refresh posts its delayed SlotLoadTask
 * through it.
 */
package Venatory;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler on which the slots are loaded again, on the main thread, where loads run.
 */
public final class ReloadHandler {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
