package com.evlavio.merge.cars;

import android.app.Activity;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.evlavio.engine.EngineFactory;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AdjustTracker {
    public static long initTimeMillis;
    public static boolean initialized;
    public static boolean adidRequested;

    public static String appToken;//token

    public static void init(Activity activity, String appToken, String countryCode, String fbAppId) {
        // Empty token, repeat call or null activity returns silently. initialized is set only
        // after initSdk, so an exception leaves it false and a later call retries.
        if (TextUtils.isEmpty(appToken) || initialized || activity == null) return;
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("ChartPathwayJourney", String.valueOf(1));
            hashMap.put(Predictively.Missort(), appToken);
            EngineFactory.submitSingleRecord("InspectOutcomeParts", hashMap);
            AdjustTracker.appToken = appToken;
            // 创建Adjust配置对象
            AdjustConfig config = new AdjustConfig(activity.getApplicationContext(), AdjustTracker.appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);

            //log level suppress
            config.setLogLevel(LogLevel.SUPPRESS);

            // A null countryCode throws here and is reported through the WarnSystemError catch
            // below.
            ArrayList urlStrategy = urlStrategy(countryCode);
            if (!urlStrategy.isEmpty()) {
                config.setUrlStrategy(urlStrategy, true, false);
            }
            config.setFbAppId(fbAppId);
            // 归因回调
            config.setOnAttributionChangedListener(attribution -> onAttribution(activity, appToken, attribution));

            // 设置全局回调参数
            String callbackKey = Predictively.Vilifications();
            // Stays empty when reading DeviceInfo.deviceId fails.
            String callbackValue = "";
            try {
                callbackValue = DeviceInfo.deviceId.toString();
            } catch (Exception e) {
            }
            Adjust.addGlobalCallbackParameter(callbackKey, callbackValue);
            // 初始化SDK
            Adjust.initSdk(config);
            initialized = true;
            initTimeMillis = System.currentTimeMillis();
            // 已有保存的配置时直接请求adid，不等归因回调
            if (!activity.getSharedPreferences("TurboSetting", Activity.MODE_PRIVATE).getString("roadSet", "empty").equals("empty")) {
                boolean driver = activity.getSharedPreferences("TurboSetting", Activity.MODE_PRIVATE).getBoolean("driver", false);
                // Whichever of this path or onAttribution runs first requests the adid; the flag
                // keeps the other from requesting again.
                if (!adidRequested) {
                    synchronized (AdjustTracker.class) {
                        Adjust.getAdid(new AdidListener(activity, null, 0L, appToken, driver));
                    }
                    adidRequested = true;
                }
            }
        } catch (Exception e) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("TraceFaultNotes", e.getMessage());
            hashMap.put("ChartPathwayJourney", String.valueOf(1));
            hashMap.put(Predictively.Missort(), appToken);
            EngineFactory.submitSingleRecord("WarnSystemError", hashMap);
        }
    }

    public static void onAttribution(Activity activity, String appTokenReal, AdjustAttribution attribute) {
        // Milliseconds since init, e.g. init at 1000 and callback at 4500 gives 3500.
        long spent_milisec = System.currentTimeMillis() - initTimeMillis;
        if (!adidRequested) {
            synchronized (AdjustTracker.class) {
                Adjust.getAdid(new AdidListener(activity, attribute, spent_milisec, appTokenReal, false));
            }
            adidRequested = true;
        }
    }

    /**
     * Unmatched codes return an empty list and the SDK keeps its default endpoints. toUpperCase
     * uses the default locale, which changes "i" under Turkish.
     */
    public static ArrayList urlStrategy(String countryCode) {
        ArrayList ret = new ArrayList();
        if (countryCode.toUpperCase().equals(Predictively.Vilifications(501))) {
            ret.add("adjust.net.in");
            ret.add("adjust.com");
        } else if (countryCode.toUpperCase().equals(Predictively.Vilifications(502))) {
            ret.add("adjust.world");
            ret.add("adjust.com");
        } else if (countryCode.toUpperCase().equals(Predictively.Vilifications(503))) {
            ret.add("adjust.cn");
            ret.add("adjust.com");
        } else if (countryCode.toUpperCase().equals(Predictively.Vilifications(504))) {
            ret.add("adjust.cn");
        }
        return ret;
    }
}
