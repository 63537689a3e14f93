/*
 * Collects device facts once per process into static fields: the Wi-Fi MAC address, ANDROID_ID,
 * screen resolution and diagonal size, and a device UUID. init must run first, because
 * getResolution and computeScreenInches read appContext. Each read is wrapped, so a failure leaves
 * only that field at its default. The UUID is loaded from the "did" setting. On first run it is
 * derived from ANDROID_ID plus MAC and saved there through AppSettings, so later runs keep the
 * same id.
 */
package com.evlavio.merge.cars;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.UUID;

/*
 * 设备信息
 */
public abstract class DeviceInfo {

    // 上下文
    public static Context appContext = null;

    public static void init(Context ctx) {
        // Locking on the class keeps two concurrent callers from both passing the initialized
        // check and computing the fields twice.
        synchronized (DeviceInfo.class) {
            // A later call still replaces appContext. The fields below are computed only on the
            // first call that has a non-null context.
            appContext = ctx;

            if (appContext == null) {
                return;
            }
            if (initialized) {
                return;
            }
            // Set before the reads, so a call that throws partway still counts as done and is not
            // retried.
            initialized = true;

            try {
                WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                macAddress = wm.getConnectionInfo().getMacAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                resolution = getResolution();
                screenSize = computeScreenInches();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String sAndroidId = DeviceInfo.androidId;
            String sMacAddress = DeviceInfo.macAddress;

            UUID uuid = null;
            try {
                String did = appContext != null ? appContext.getSharedPreferences("TurboSetting", Activity.MODE_PRIVATE).getString("did", null) : "";
                // A stored value that is not a valid UUID makes fromString throw, and the empty
                // catch then leaves deviceId null.
                UUID saved = did != null ? UUID.fromString(did) : null;
                if (saved != null) {
                    uuid = saved;
                } else {
                    // nameUUIDFromBytes builds a version 3 (MD5) UUID, so the same ANDROID_ID and
                    // MAC always give the same id. A null part is concatenated as the text "null".
                    UUID generated = UUID.nameUUIDFromBytes((sAndroidId + sMacAddress).getBytes("utf8"));
                    AppSettings.putString(appContext, "did", generated.toString());
                    uuid = generated;
                }
            } catch (Exception e) {
            }
            // Stays null when reading or saving the id failed.
            deviceId = uuid;
        }
    }

    public static String resolution = "";

    // 屏幕分辨率
    public static String getResolution() {
        Resources resources = appContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Width first, for example 1080 by 2340 pixels gives "1080x2340".
        return (long) dm.widthPixels + "x" + (long) dm.heightPixels;
    }

    // 生产厂商
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    // 屏幕尺寸
    public static double screenSize = 0;

    public static double computeScreenInches() {
        // 屏幕物理尺寸
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Each side in inches is pixels over dots per inch, computed in float division. The
        // diagonal is the square root of the squares' sum, so sides of 3 in and 4 in give 5 in.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches;
    }

    // mac地址
    public static String macAddress;

    public static int unusedCount = 0;


    /*
     * 设备id。优先读取sharedpreference，若没有，用md5编码android id和mac地址生成UUID
     */
    public static UUID deviceId = null;

    public static String androidId = null;
    public static boolean initialized = false;

}
