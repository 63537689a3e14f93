/*
 * Batches analytics records, posts them as one JSON array to a stats URL, and installs the app's
 * crash handler. submitSingleRecord builds a record with a timestamp, adds it to the shared
 * waiting list and, if no send is pending, schedules sendWaiting on the single sender thread.
 * transmitBatchedEntries queues an immediate send on that same thread, so batches go out in order
 * and never overlap. initCrashHandler must run first, because sendWaiting discards the drained
 * batch while appContext is null.
 */
package com.evlavio.engine;

import android.app.Activity;
import android.content.Context;

import com.evlavio.merge.cars.CrashReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Records for the game's stats server, and the crash handler. Each record waits at most
 * SEND_DELAY_MS before all that wait are sent as one batch; transmitBatchedEntries sends them at
 * once.
 */
public class EngineFactory {

    // 游戏初始化时的地区
    public static String cty = "";
    // 游戏初始化是否已执行
    public static boolean flag = false;

    /**
     * A record waits between 0 and 1000 ms. The first record starts the timer, and records added
     * later join the same batch.
     */
    public static final long SEND_DELAY_MS = 1000;
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static Context appContext;
    /**
     * Guarded by its own monitor, which also covers sendScheduled.
     */
    private static final List<JSONObject> waiting = new ArrayList<>();
    /**
     * True from the moment a delayed send is scheduled until sendWaiting drains the list, so at
     * most one delayed send is pending at a time.
     */
    private static boolean sendScheduled = false;
    private static final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor();
    private static final OkHttpClient httpClient = new OkHttpClient();

    public static void initCrashHandler(Context context) {
        appContext = context.getApplicationContext();
        CrashReporter reporter = new CrashReporter();
        // The previous default handler is kept in the reporter before it is replaced.
        reporter.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        reporter.context = context;
        CrashReporter.instance = reporter;
        Thread.setDefaultUncaughtExceptionHandler(reporter);
    }

    /**
     * The params are copied at once, so a caller may clear or reuse its map afterwards.
     */
    public static void submitSingleRecord(String name, Map params) {
        JSONObject record = new JSONObject();
        try {
            record.put("name", name);
            record.put("params", new JSONObject(params == null ? new HashMap() : new HashMap(params)));
            record.put("time", System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            // A record that fails to build is dropped and never queued.
            return;
        }
        synchronized (waiting) {
            waiting.add(record);
            if (sendScheduled) {
                return;
            }
            sendScheduled = true;
        }
        // Scheduled outside the lock. sendWaiting clears sendScheduled under the lock before
        // draining, so a record added right after the drain schedules a new send.
        sender.schedule(EngineFactory::sendWaiting, SEND_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    public static void transmitBatchedEntries() {
        // Runs on the same thread as delayed sends and takes whatever is waiting. A delayed send
        // that fires afterwards finds the list empty and returns.
        sender.execute(EngineFactory::sendWaiting);
    }

    private static void sendWaiting() {
        JSONArray batch = new JSONArray();
        synchronized (waiting) {
            sendScheduled = false;
            for (JSONObject record : waiting) {
                batch.put(record);
            }
            waiting.clear();
        }
        if (batch.length() == 0 || appContext == null) {
            return;
        }
        // A "stats_url" value saved in the TurboSetting preferences overrides the built-in
        // R.string.stats_url.
        String url = appContext.getSharedPreferences("TurboSetting", Activity.MODE_PRIVATE)
                .getString("stats_url", appContext.getString(R.string.stats_url));
        Request request = new Request.Builder().url(url).post(RequestBody.create(batch.toString(), JSON)).build();
        try (Response response = httpClient.newCall(request).execute()) {
            // Only the status is read, and try-with-resources closes the response. A failed batch
            // is not retried.
            response.code();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
