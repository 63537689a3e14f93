/*
 * Reads the Google advertising id off the main thread, saves it through AppSettings under "lid",
 * and hands it to a callback. startFetch fills that saved value in the background.
 * getAdvertisingId answers at once from the stored "lid"; otherwise it fetches on the single
 * executor thread and posts the result to the main thread, where reportResult calls back and logs
 * a "GatherClusterBeacon" record. A 10-second main-thread timeout answers with an empty string
 * instead, and the shared callbackSent flag lets only the first answer through. limitAdTracking
 * holds "1" or "0".
 */
package com.evlavio.merge.cars;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.evlavio.engine.EngineFactory;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AdvertisingIdFetcher {

    public static String limitAdTracking = "";
    public static String advertisingId;
    public static boolean fetching = false;
    public static boolean callbackSent = false;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    // 后台静默预加载
    public static void startFetch(final Context context) {
        // fetching is set here and cleared in the finally of the background fetch, so a later call
        // can fetch again.
        if (fetching) return;
        fetching = true;
        executor.execute(new Runnable() {
            public void run() {
                fetchAdvertisingId(context);
            }
        });
    }

    public static void fetchAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingId = info.getId();
            String adt = info.isLimitAdTrackingEnabled() ? "1" : "0";
            limitAdTracking=adt;
            // Stored under "lid", the key that getAdvertisingId reads back for its fast path.
            AppSettings.putString(context, "lid", advertisingId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fetching = false;
        }
    }

    public static void getAdvertisingId(final Context context, final AdvertisingIdCallback callback) {
        // Reset for each request. The timeout, the fast path and reportResult each set it after
        // answering.
        callbackSent = false;
        // 启动10秒超时
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                // Once the timeout has answered, a late fetch result still logs its record in
                // reportResult but no longer reaches the callback.
                if (callback != null && !callbackSent) {
                    callback.onAdvertisingId("");
                    callbackSent = true;
                }
            }
        }, 10000);

        // 快速路径：有缓存
        String stored = "";
        if (context != null) {
            SharedPreferences pre = context.getSharedPreferences("TurboSetting", Activity.MODE_PRIVATE);
            stored = pre.getString("lid", "");
        }
        advertisingId = stored;
        if (!TextUtils.isEmpty(advertisingId)) {
            if (callback != null) {
                callback.onAdvertisingId(advertisingId);
                callbackSent = true;
            }
            // removeCallbacksAndMessages(null) clears every pending runnable on the shared
            // mainHandler, which cancels the timeout.
            mainHandler.removeCallbacksAndMessages(null);
            return;
        }

        // 无缓存：后台获取
        executor.execute(new Runnable() {
            public void run() {
                // This overload, unlike the one-argument one, posts a result and leaves fetching
                // unchanged.
                fetchAdvertisingId(context, callback);
            }
        });
    }

    public static void fetchAdvertisingId(Context context, AdvertisingIdCallback callback) {
        long startTime = System.currentTimeMillis();
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingId = info.getId();
            String adt = info.isLimitAdTrackingEnabled() ? "1" : "0";
            limitAdTracking=adt;
            AppSettings.putString(context, "lid", advertisingId);
            // The outcome flag is 1 on success and -1 on failure. The last argument is the elapsed
            // time: a call started at 1000 and finished at 1250 passes 250.
            postResult(callback, advertisingId, 1, System.currentTimeMillis() - startTime);
        } catch (Exception e) {
            // On failure the id sent is whatever advertisingId holds, normally the empty string
            // set by the cache lookup in getAdvertisingId.
            postResult(callback, advertisingId, -1, System.currentTimeMillis() - startTime);
            e.printStackTrace();
        }
    }

    public static void postResult(final AdvertisingIdCallback callback, final String id, final int consume, final long startTime) {
        // Posts to the main thread, so the callback and the flag update run on the same thread as
        // the timeout.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { reportResult(callback, id, 0, consume, startTime); }
        });
    }

    public static void reportResult(final AdvertisingIdCallback callback, final String id, int error, int consume, long startTime) {
        if (callback != null && !callbackSent) {
            callback.onAdvertisingId(id);
            callbackSent = true;
        }
        // Cancels the pending timeout, and with it anything else posted to mainHandler.
        mainHandler.removeCallbacksAndMessages(null);
        HashMap<String, String> statsParams = new HashMap<String, String>();
        statsParams.put("lid", id);
        // From postResult the error field is always 0, the next field carries the 1 or -1 outcome,
        // and the last field carries the elapsed milliseconds.
        statsParams.put("ChartPathwayJourney", String.valueOf(error));
        statsParams.put("DisplayInquiryOutcome", String.valueOf(consume));
        statsParams.put("JudgeExplorationSpan", String.valueOf(startTime));
        EngineFactory.submitSingleRecord("GatherClusterBeacon", statsParams);
    }
}
