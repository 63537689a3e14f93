package com.evlavio.merge.cars;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.evlavio.engine.EngineFactory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide handler: sends Build fields, app version and the full cause chain as one
 * "Crash_Report" record, then relaunches the app.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    // 上报失败时交给原来的处理器
    public Thread.UncaughtExceptionHandler defaultHandler;
    public static volatile CrashReporter instance;
    public Context context;
    /**
     * Shared across calls, so entries from an earlier report stay and are overwritten key by key.
     */
    public final HashMap deviceInfo = new HashMap();

    /**
     * Returns false only for a null throwable; every other path returns true, even when collection
     * or submission failed.
     */
    public final boolean report(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        // 封装设备信息
        final Context context = this.context;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (Exception e) {
        }

        // Static Build fields are read with get(null); a field holding null throws on toString and
        // is skipped by the empty catch.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
        // Toast needs a Looper, so this thread prepares its own; loop() does not return, so the
        // thread lives until the process is killed.
        new Thread(() -> {
            Looper.prepare();
            Toast.makeText(context, "Sorry, an exception has occurred in the program.", Toast.LENGTH_SHORT).show();
            Looper.loop();
        }).start();
        // 使用info信息封装错误信息
        StringBuffer stringBuffer = new StringBuffer();
        for (Object o : deviceInfo.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            stringBuffer.append(key + "=" + value + "\n");
        }
        // 错误信息
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        Throwable cause = throwable;
        // Appends a separate full trace for each link of the cause chain, outermost first.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        stringBuffer.append(result);

        JSONObject msgObj = new JSONObject();
        try {
            msgObj.put("event_name", "Crash_Report");
            JSONArray msgArray = new JSONArray();
            JSONObject msg1 = new JSONObject();
            msg1.put("paramName", "err_msg");
            msg1.put("paramValue", stringBuffer.toString());
            msgArray.put(msg1);
            msgObj.put("params", msgArray);
        } catch (Exception e) {
        }
        // Flattens the JSON into name/value pairs for submitSingleRecord; with the one param built
        // above the map holds only "err_msg".
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject(msgObj.toString());
            JSONArray msgArray = jsonObject.optJSONArray("params");
            String msgName = jsonObject.getString("event_name");
            for (int i = 0; i < msgArray.length(); i++) {
                String name = msgArray.optJSONObject(i).getString("paramName");
                String msg = msgArray.optJSONObject(i).getString("paramValue");
                hashMap.put(name, msg);
            }
            EngineFactory.submitSingleRecord(msgName, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // The previous handler runs only for a null throwable; with no previous handler this falls
        // through to the sleep and relaunch.
        if (!report(e)) {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
                return;
            }
        }
        try {
            // Leaves three seconds for the toast and the submitted record before the process is
            // killed.
            Thread.sleep(3000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 重新启动应用并结束当前进程
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
