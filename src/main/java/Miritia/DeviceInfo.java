/*
 * getManufacturer reads Build.MANUFACTURER directly on each call.
 */
package Miritia;

import android.os.Build;

public abstract class DeviceInfo {

    public static String manufacturer;

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
