package Venatory;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler on which the slots are loaded again, on the main thread, where loads run.
 */
public final class Miritia_2 {
    public final Handler Footscald = new Handler(Looper.getMainLooper());
}
