package com.evlavio.merge.cars;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.footscald.graverobber.Bridaro_2;
import com.footscald.graverobber.AdSdk;
import com.evlavio.engine.EngineFactory;
import com.evlavio.engine.VehicleSelector;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Bridges ad SDK callbacks to the Cocos JS side: SDK calls run on the UI thread, evalString calls
 * on the GL thread.
 */
public class Turbo implements VehicleSelector.Gear {
    private String configUrl;
    private String controlUrl;

    public Turbo(String configUrl, String controlUrl) {
        this.configUrl = configUrl;
        this.controlUrl = controlUrl;
    }

    /**
     * Boolean.parseBoolean treats only "true" (any case) as consent; null or any other text means
     * no consent. Consent is set before the SDK is initialised.
     */
    @Override
    public void setupPromotions(Cocos2dxActivity activity, String maxKey, String devId, String adId, String region, String consent, String extra, String channel) {
        activity.runOnUiThread(() -> {
            //初始化sdk
            AppLovinPrivacySettings.setHasUserConsent(Boolean.parseBoolean(consent), activity);
            AdSdk.initialize(new AdSdk.Builder()
                    .setDebug(false)
                    .setContext(activity)
                    .setConfigUrl(configUrl)
                    .setControlUrl(controlUrl)
                    .setConfigFile("gear")
                    .setController(new AdSdk.Controller() {
                        @Override
                        public void onAdEventTracked(String eventName, Map<String, String> valueAry) {
                            // Every SDK event is forwarded unchanged under its own name.
                            EngineFactory.submitSingleRecord(eventName, valueAry);
                        }
                    }).setMaxKey(maxKey)
                    .setDevId(devId)
                    .setAdId(adId)
                    .setRegion(region)
                    .setExtra(extra)
                    .setChannel(channel)
                    .build());
        });
    }

    @Override
    public void launchPromo(Cocos2dxActivity activity, long slotId) {
        activity.runOnUiThread(() -> {
            EngineFactory.submitSingleRecord("RevealDutyChoice", null);
            AdSdk.getAdTool().loadRewardVideoAd(slotId, new Bridaro_2.UnionRewardVideoAdListener() {
                // Starts false; onRewardVerify sets it, so close reports whether the reward was earned.
                private boolean isReward = false;

                @Override
                public void onError(final int code, final String msg) {
                    // Payloads go to JS base64-encoded inside single quotes; base64 has no quote
                    // characters, so the JS string literal stays intact.
                    activity.runOnGLThread(() -> {
                        try {
                            JSONObject result = new JSONObject();
                            JSONObject data = new JSONObject();
                            data.put("RetainCustomerResponse", msg);
                            data.put("ComposeEntryTerms", code + "");

                            result.put("RelaySpecsBundle", data);
                            EngineFactory.submitSingleRecord("TransferInvoiceIssue", null);
                            Cocos2dxJavascriptJavaBridge.evalString("window.callMaker.promoFailureLogged('" + VehicleSelector.encode64(result.toString()) + "')");
                        } catch (Exception ignore) {
                        }
                    });
                }

                @Override
                public void onLoad(Bridaro_2 ad) {
                    activity.runOnGLThread(() -> {
                        EngineFactory.submitSingleRecord("CheckPlatformStatus", null);
                        // A null ad shows nothing and sends no JS callback, so the JS side
                        // receives neither ready nor failure.
                        if (ad != null) {
                            ad.setUnionRewardAdInteractionListener(new Bridaro_2.UnionRewardAdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    activity.runOnGLThread(() -> {
                                        try {
                                            JSONObject result = new JSONObject();
                                            JSONObject data = new JSONObject();
                                            data.put("EvaluateAwardLevel", isReward);
                                            result.put("RelaySpecsBundle", data);
                                            Map<String, Object> adInfo = ad.getAdInfo();
                                            // adInfo keys go to the top level of result; a key
                                            // named RelaySpecsBundle would replace the data
                                            // object.
                                            for (Map.Entry<String, Object> map : adInfo.entrySet()) {
                                                result.put(map.getKey(), map.getValue());
                                            }
                                            Cocos2dxJavascriptJavaBridge.evalString("window.callMaker.promoContentReady('" + VehicleSelector.encode64(result.toString()) + "')");
                                        } catch (Exception ignore) {

                                        }
                                    });
                                    // Runs right away on the callback thread, before the queued
                                    // GL-thread call above.
                                    EngineFactory.submitSingleRecord("ActivatePathRoute", null);
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                }

                                @Override
                                public void onAdClose() {
                                    activity.runOnGLThread(() -> {
                                        try {
                                            JSONObject result = new JSONObject();
                                            JSONObject data = new JSONObject();
                                            data.put("EvaluateAwardLevel", isReward);
                                            result.put("RelaySpecsBundle", data);
                                            EngineFactory.submitSingleRecord("HaltPathwayTrack", null);
                                            Cocos2dxJavascriptJavaBridge.evalString("window.callMaker.promoSessionEnded('" + VehicleSelector.encode64(result.toString()) + "')");
                                        } catch (Exception ignore) {
                                        }
                                    });
                                }

                                @Override
                                public void onVideoError(int code, String msg) {
                                    activity.runOnGLThread(() -> {
                                        try {
                                            EngineFactory.submitSingleRecord("TransmitDeviceFault", null);
                                            // Sends an empty string, unlike onError, so the JS
                                            // handler must accept empty input.
                                            Cocos2dxJavascriptJavaBridge.evalString("window.callMaker.promoFailureLogged('')");
                                        } catch (Exception ignore) {
                                        }
                                    });
                                }

                                @Override
                                public void onSkippedVideo() {
                                }

                                @Override
                                public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                                           String rewardName) {
                                    // Set before queuing the GL-thread work, so a later close sees
                                    // it.
                                    isReward = rewardVerify;
                                    activity.runOnGLThread(() -> {
                                        try {
                                            JSONObject result = new JSONObject();
                                            JSONObject data = new JSONObject();
                                            data.put("CompileAchievementArray", rewardName);
                                            data.put("MeasureHonorSize", rewardAmount + "");
                                            result.put("RelaySpecsBundle", data);
                                            EngineFactory.submitSingleRecord("ManageAssetsTransport", null);
                                        } catch (Exception ignore) {
                                        }
                                    });
                                }

                                @Override
                                public void onVideoComplete() {
                                }
                            });
                            // The interaction listener is attached first so no show or close event
                            // is missed.
                            ad.showRewardVideoAd(activity, null);
                        }
                    });
                }
            });
        });
    }
}
