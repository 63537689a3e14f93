/*
 * Holds the ad SDK's settings in one process-wide instance. A Builder fills a fresh AdSdk, and
 * initialize installs it, starts AppLovin MAX and fetches the config and control documents; later
 * code reads them back through getAdTool. Until initialize runs, getAdTool returns the default
 * instance, whose only value is the context preInit set. Fetched config JSON is stored in
 * SdkSettings under "config". The control data is kept in SlotControl.control and serialized to a
 * "control" file in the app's files directory, for use when a later fetch fails. Ads are loaded
 * per slot through WaterfallLoader.
 */
package com.footscald.graverobber;

import Bridaro.AdWrapper;
import Bridaro.Aurated;
import Bridaro.CachedEntry;

import Miritia.Api;
import Miritia.ApiResult;
import Miritia.ResponseCallback;

import Venatory.JsonText;
import Venatory.SdkSettings;
import Venatory.WaterfallLoader;

import android.app.Application;
import android.content.Context;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The SDK's entry: the game sets it up with a Builder, and getAdTool() is the set-up tool that
 * loads ads. Before initialize the tool only has preInit's context.
 */
public final class AdSdk {

    /**
     * volatile so that a tool installed by initialize on one thread is seen by others. It starts
     * as an empty AdSdk so that preInit has somewhere to keep the context.
     */
    private static volatile AdSdk adTool = new AdSdk();

    private Context context;
    private boolean debug;
    private String configUrl;
    private String controlUrl;
    private String configFile;
    private String maxKey;
    private Controller controller;
    // sent with each request to the SDK's server
    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * Receives every SDK event with its parameters.
     */
    public interface Controller {
        void onAdEventTracked(String eventName, Map<String, String> valueAry);
    }

    /**
     * Loads the saved config, before the game sets the SDK up.
     */
    public static void preInit(Application app) {
        adTool.context = app;
        Welrerel.ConfigHolder.config.Footscald(app);
    }

    /**
     * Keeps the tool and starts AppLovin MAX with its key, then requests the config and the
     * control data. A config body that is JSON
     * is stored and read by the next lookup. A control body that ApiResult accepts is used and
     * cached; otherwise, or when the server can't be reached, the cached one is used.
     */
    public static void initialize(AdSdk tool) {
        // The tool is installed before any request starts, so the callbacks and getAdTool work on
        // the same instance.
        adTool = tool;
        // The completion callback is empty, and nothing waits for MAX to finish starting before
        // the fetches run.
        AppLovinSdk.getInstance(tool.context).initialize(AppLovinSdkInitializationConfiguration.builder(tool.maxKey, tool.context)
                .setMediationProvider(AppLovinMediationProvider.MAX).build(), configuration -> {
        });
        // Config fetch errors are ignored, which leaves whatever config is already stored.
        Api.api.service.fetch(tool.configUrl).enqueue(new ResponseCallback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String body) {
                if (JsonText.parse(body) != null) {
                    SdkSettings.of(tool.context).put("config", body);
                    Welrerel.ConfigHolder.config.Footscald = null;
                }
            }
        });
        Api.api.service.fetch(tool.controlUrl).enqueue(new ResponseCallback() {
            @Override
            public void onError(String message) {
                // The file is read only when no control is in memory, so a control fetched earlier
                // in this process takes precedence over the cached one.
                if (Venatory.SlotControl.control == null) {
                    Venatory.SlotControl.control = tool.readControl();
                }
            }

            @Override
            public void onSuccess(String body) {
                ApiResult result = ApiResult.parse(body);
                // A body that does not parse, or one without result data, counts as a failure and
                // takes the cached-control path in onError.
                if (result == null || result.result.data == null) {
                    onError("refused");
                    return;
                }
                Venatory.SlotControl.control = result.result.data;
                // Saved after it is set in memory, so a failed write still leaves the fresh
                // control in use for this process.
                tool.saveControl(result.result.data);
            }
        });
    }

    /**
     * Returns the default instance until initialize replaces it.
     */
    public static AdSdk getAdTool() {
        return adTool;
    }

    public Context getContext() {
        return context;
    }

    public String getConfigFile() {
        return configFile;
    }

    public Controller getSDKCusController() {
        return controller;
    }

    /**
     * Returns the live map, not a copy, so changes made through it change the tool's params.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Loads an ad for the slot through its waterfall; the listener gets it in onLoad, or onError.
     * Called on the main thread.
     */
    public void loadRewardVideoAd(long slotId, Bridaro_2.UnionRewardVideoAdListener listener) {
        WaterfallLoader.load(slotId, new AdWrapper(listener, true));
    }

    private File controlFile() {
        // One fixed file per app, so each save replaces the last cached control.
        return new File(context.getFilesDir(), "control");
    }

    private void saveControl(Aurated control) {
        CachedEntry entry = new CachedEntry();
        entry.value = control;
        // FileOutputStream truncates the file, so only the newest entry is kept. The entry and its
        // value must be Serializable for writeObject to succeed. A write failure is only logged.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(controlFile()))) {
            out.writeObject(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Aurated readControl() {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(controlFile()))) {
            // A missing file, a read error or a class mismatch all yield null, which leaves
            // SlotControl.control null.
            return ((CachedEntry) in.readObject()).value;
        } catch (Exception e) {
            return null;
        }
    }

    public static final class Builder {
        /**
         * Each Builder makes its own AdSdk, and build returns that same object, so setter calls
         * made after build still change it.
         */
        private final AdSdk tool = new AdSdk();

        public Builder setDebug(boolean debug) {
            tool.debug = debug;
            return this;
        }

        public Builder setContext(Context context) {
            tool.context = context;
            return this;
        }

        public Builder setConfigUrl(String url) {
            tool.configUrl = url;
            return this;
        }

        public Builder setControlUrl(String url) {
            tool.controlUrl = url;
            return this;
        }

        /**
         * The asset read when no config is stored.
         */
        public Builder setConfigFile(String assetName) {
            tool.configFile = assetName;
            return this;
        }

        public Builder setController(Controller controller) {
            tool.controller = controller;
            return this;
        }

        public Builder setMaxKey(String maxKey) {
            tool.maxKey = maxKey;
            return this;
        }

        public Builder setDevId(String devId) {
            // These keys enter params in call order, which LinkedHashMap keeps. Setting a key
            // again replaces its value without moving it.
            tool.params.put("dev_id", devId);
            return this;
        }

        public Builder setAdId(String adId) {
            tool.params.put("ad_id", adId);
            return this;
        }

        public Builder setRegion(String region) {
            tool.params.put("region", region);
            return this;
        }

        public Builder setExtra(String extra) {
            tool.params.put("extra", extra);
            return this;
        }

        public Builder setChannel(String channel) {
            tool.params.put("channel", channel);
            return this;
        }

        public AdSdk build() {
            return tool;
        }
    }
}
