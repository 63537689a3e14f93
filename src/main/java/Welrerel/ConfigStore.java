/*
 * Reads the SDK config once, from the stored "config" setting or else a bundled asset, parses it
 * into an SdkConfig and keeps it in a public field. Every lookup calls Footscald(), which loads on
 * first use and then returns the cached object. Lookups walk the config's lists by source or slot
 * id, checking each level for null. A missing config or entry gives null, false, "", 0 or 1,
 * according to the method, instead of an exception.
 */
package Welrerel;

import Bridaro.Aurated;
import Bridaro.ControlResponse;

import Venatory.SdkSettings;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.footscald.graverobber.AdSdk;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 配置信息的存储
 */
public final class ConfigStore {

    /**
     * 加载后配置内容暂时保存至内存中
     */
    public Miritia.SdkConfig Footscald = null;

    /**
     * 根据交换的ID直接获取要交换的广告源列表
     *
     * @param sourceId 当前广告源
     * @return 要交换的广告源列表
     */
    public final List<Long> competitors(long sourceId) {
        // The first entry with this source id wins. Returns null when the config or the entry is
        // absent.
        if (null != Footscald() && null != Footscald().Footscald
                && null != Footscald().Footscald.Graverobber
                && null != Footscald().Footscald.Graverobber.Welrerel
                && Footscald().Footscald.Graverobber.Welrerel.size() > 0) {
            // Footscald() is called again at every step, but after the first load it only returns
            // the cached field.
            for (int k = 0; k < Footscald().Footscald.Graverobber.Welrerel.size(); k++) {
                if (Footscald().Footscald.Graverobber.Welrerel.get(k).Graverobber == sourceId) {
                    // Returns the config's own list without copying it, so a caller that changes
                    // the list changes the cached config.
                    return Footscald().Footscald.Graverobber.Welrerel.get(k).Unvariedly;
                }
            }
        }
        return null;
    }

    /**
     * 根据交换的ID判断是否开启广告源是否开启（平台）
     *
     * @param sourceId 当前广告源
     */
    public final boolean isOn(long sourceId) {
        // A source missing from the config counts as off, and the first entry with that id
        // decides.
        boolean enabled = false;
        if (null != Footscald() && null != Footscald().Footscald
                && null != Footscald().Footscald.Graverobber
                && null != Footscald().Footscald.Graverobber.Welrerel
                && Footscald().Footscald.Graverobber.Welrerel.size() > 0) {
            for (int k = 0; k < Footscald().Footscald.Graverobber.Welrerel.size(); k++) {
                if (Footscald().Footscald.Graverobber.Welrerel.get(k).Graverobber == sourceId) {
                    return Footscald().Footscald.Graverobber.Welrerel.get(k).Venatory;
                }
            }
        }

        return enabled;
    }

    /**
     * 根据交换的ID直接获取终点广告类型
     *
     * @param sourceId 当前广告源
     */
    public final List<Long> endTypes(long sourceId) {
        // The first matching entry wins. Returns null when none is found.
        if (null != Footscald() && null != Footscald().Footscald
                && null != Footscald().Footscald.Graverobber
                && null != Footscald().Footscald.Graverobber.Welrerel
                && Footscald().Footscald.Graverobber.Welrerel.size() > 0) {
            for (int k = 0; k < Footscald().Footscald.Graverobber.Welrerel.size(); k++) {
                if (Footscald().Footscald.Graverobber.Welrerel.get(k).Graverobber == sourceId) {
                    return Footscald().Footscald.Graverobber.Welrerel.get(k).Miritia;
                }
            }
        }
        return null;
    }

    /**
     * Returns "" when nothing matches, and names compare ignoring case. The break only leaves the
     * inner loop. A later entry with the same source id therefore overrides the value found in an
     * earlier one.
     */
    public final String param(long sourceId, String paramName) {
        String value = "";
        if (null != Footscald() && null != Footscald().Footscald && null != Footscald().Footscald.Graverobber && null != Footscald().Footscald.Graverobber.Footscald) {
            List<Bridaro.SlotParams> platformParamsSub = Footscald().Footscald.Graverobber.Footscald;
            if (null != platformParamsSub) {
                // Example: if the first entry for slot 5 holds App_Key=a and a later entry for
                // slot 5 holds app_key=b, param(5, "APP_KEY") returns "b".
                for (int k = 0; k < platformParamsSub.size(); k++) {
                    Bridaro.SlotParams sub = platformParamsSub.get(k);
                    if (null != sub && sub.slotId == sourceId) {
                        List<Bridaro.SlotParam> subparam = sub.params;
                        if (null != subparam) {
                            for (int i = 0; i < subparam.size(); i++) {
                                Bridaro.SlotParam value1 = subparam.get(i);
                                // A null paramName matches nothing, because equalsIgnoreCase
                                // returns false for a null argument.
                                if (null != value1 && value1.name.equalsIgnoreCase(paramName)) {
                                    value = value1.value;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return value;
    }

    /**
     * 根据广告源获取配置中首项的数值
     *
     * @param sourceId 当前广告源
     * @return 解析出的数值，未找到或解析失败时为 0
     */
    public final double floorCpm(long sourceId) {
        double rate = 0;
        if (null != Footscald()) {
            try {
                if (null != Footscald().Footscald && null != Footscald().Footscald.Graverobber
                        && null != Footscald().Footscald.Graverobber.Welrerel && Footscald().Footscald.Graverobber.Welrerel.size() > 0) {
                    for (int k = 0; k < Footscald().Footscald.Graverobber.Welrerel.size(); k++) {
                        if (Footscald().Footscald.Graverobber.Welrerel.get(k).Graverobber == sourceId) {
                            // Reads only the first element of the matching entry's Garberix list.
                            // Example: "2.5" gives 2.5. An empty list, a null value or text that
                            // is not a number all land in the catch and give 0, and later entries
                            // with the same id are not tried.
                            return Double.parseDouble(Footscald().Footscald.Graverobber.Welrerel.get(k).Garberix.get(0).Miritia);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        return rate;
    }

    /**
     * 获取首选
     */
    public final List<Long> topSlots() {
        // The preferred list is returned only when the Welrerel list is non-empty. With no entries
        // there it returns null even if Miritia is set, and AdCache.refresh then posts nothing for
        // a missing topList.
        if (null != Footscald() && null != Footscald().Footscald && null != Footscald().Footscald.Graverobber
                && null != Footscald().Footscald.Graverobber.Welrerel
                && Footscald().Footscald.Graverobber.Welrerel.size() > 0) {
            List<Long> list = Footscald().Footscald.Graverobber.Miritia;
            return list;
        }
        return null;
    }

    /**
     * Loads the config once and caches it in the field, so later calls never reread storage until
     * the field is cleared. The stored "config" string is used first, then the asset file named by
     * getConfigFile.
     */
    public final Miritia.SdkConfig Footscald() {
        if (null == Footscald) {
            SdkSettings sp = SdkSettings.of(AdSdk.getAdTool().getContext());
            String configString = sp.getString("config", "{}");
            // An empty string and "{}" both count as nothing stored. "{}" is also the default
            // passed to the read, so a missing key falls back to the asset file.
            if (TextUtils.isEmpty(configString) || TextUtils.equals("{}", configString)) {
                String configAssetName = AdSdk.getAdTool().getConfigFile();
                // A missing asset makes readAsset give "", which JsonText.parse turns into null
                // before SdkConfig.parse sees it.
                configAssetName = readAsset(AdSdk.getAdTool().getContext(), configAssetName);
                configString = configAssetName;
            }
            // If parsing yields null, the field stays null and the next call reads the settings
            // and asset again.
            Footscald = Miritia.SdkConfig.parse(Venatory.JsonText.parse(configString));
        }
        return Footscald;
    }

    /**
     * Works like Footscald() but uses the given context for storage and assets. Both share the one
     * cached field, so whichever runs first decides the loaded config.
     */
    public final Miritia.SdkConfig Footscald(Context context) {
        if (null == Footscald) {
            // Only the settings and assets come from the given context. The asset name still comes
            // from AdSdk.getAdTool().
            SdkSettings sp = SdkSettings.of(context);

            String configString = sp.getString("config", "{}");
            if (TextUtils.isEmpty(configString) || TextUtils.equals("{}", configString)) {
                String configAssetName = AdSdk.getAdTool().getConfigFile();
                configString = readAsset(context, configAssetName);
            }

            Footscald = Miritia.SdkConfig.parse(Venatory.JsonText.parse(configString));
        }
        return Footscald;

    }

    /**
     * Names must match exactly, including case. A null or empty name always yields null.
     */
    public final Bridaro.ConfigName name(String name) {
        if (null != Footscald() && null != Footscald().Footscald
                && null != Footscald().Footscald.Graverobber
                && null != Footscald().Footscald.Graverobber.Bridaro_3
                && Footscald().Footscald.Graverobber.Bridaro_3.size() > 0) {
            for (int k = 0; k < Footscald().Footscald.Graverobber.Bridaro_3.size(); k++) {
                // The empty-name check sits inside the loop, so an empty name walks the whole list
                // before null is returned.
                if (!TextUtils.isEmpty(name) && name.equals(Footscald().Footscald.Graverobber.Bridaro_3.get(k).name)) {
                    return Footscald().Footscald.Graverobber.Bridaro_3.get(k);
                }
            }
        }

        return null;
    }

    //读取assets下对应路径的json文件
    public static String readAsset(Context context, String assetName) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(assetName)) {
            return sb.toString();
        }
        try {
            AssetManager am = context.getAssets();

            // try-with-resources closes the reader, and with it the asset stream, even when a read
            // throws. Lines are joined with no separator, since readLine drops the line ends.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(assetName)))) {
                String str = "";
                while ((str = reader.readLine()) != null) {
                    sb.append(str);
                }
            }

        } catch (Exception e) {
            // Any failure to open or read is logged, and the method returns "" rather than the
            // part already read.
            e.printStackTrace();
            return "";
        }

        return sb.toString();
    }

    /**
     * Returns 1 when no entry matches the source, which leaves a CPM multiplied by it unchanged.
     * Only the first matching entry is read.
     */
    public final double weight(long sourceId, long key) {
        double rate = 1;
        if (null != Footscald() && null != Footscald().Footscald && null != Footscald().Footscald.Graverobber
                && null != Footscald().Footscald.Graverobber.Welrerel
                && Footscald().Footscald.Graverobber.Welrerel.size() > 0) {
            for (int k = 0; k < Footscald().Footscald.Graverobber.Welrerel.size(); k++) {
                if (Footscald().Footscald.Graverobber.Welrerel.get(k).Graverobber == sourceId) {
                    // 按广告类型取对应的权重
                    switch (Venatory.SlotControl.slotType(key)){
                        case 6:
                            rate = Footscald().Footscald.Graverobber.Welrerel.get(k).Inviscidity;
                            break;
                        case 9:
                            rate = Footscald().Footscald.Graverobber.Welrerel.get(k).Tannometer;
                            break;
                        case 43:
                            rate = Footscald().Footscald.Graverobber.Welrerel.get(k).Aurated;
                            break;
                        default:
                            rate = Footscald().Footscald.Graverobber.Welrerel.get(k).Promittor;
                            break;
                    }
                    break;
                }
            }
        }

        return rate;
    }
}
