/*
 * Keeps the running instance and a Turbo-based VehicleSelector.Gear in static fields, built in
 * onCreate from the "config_url" and "control_url" preferences or their resource defaults, and
 * starts the advertising-id prefetch. Lifecycle, touch, permission and save-state events go to
 * VehicleSelector, and the resume time is passed to the pause handler. The JS entry points all use
 * the static activity and gear, so onCreate must have run first. setupPromotions also records the
 * region used by alertGameMessage and customizeAppAction, and it waits for the advertising id
 * before setting up the ad SDK.
 */
package com.evlavio.merge.cars;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;

import com.evlavio.engine.EngineFactory;
import com.evlavio.engine.R;
import com.evlavio.engine.VehicleSelector;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It registers itself for the game's JS, whose calls arrive at the public
 * static methods below, and forwards its own events to VehicleSelector.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Overwritten by each onCreate, so it refers to the most recently created instance.
     */
    public static AppActivity activity;
    public static VehicleSelector.Gear gear;

    /**
     * Set on each resume and read at pause, giving VehicleSelector the start of the visible span.
     */
    public long resumedAt;
    public boolean touchAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        SharedPreferences settings = getSharedPreferences("TurboSetting", Activity.MODE_PRIVATE);
        gear = new Turbo(settings.getString("config_url", getString(R.string.config_url)),
                settings.getString("control_url", getString(R.string.control_url)));
        // A saved "touch_admin" preference overrides the resource default.
        touchAdmin = settings.getBoolean("touch_admin", getResources().getBoolean(R.bool.touch_admin));
        AdvertisingIdFetcher.startFetch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = System.currentTimeMillis();
        VehicleSelector.cocosGameResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VehicleSelector.cocosGamePaused(this, resumedAt);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        VehicleSelector.dispatchTouchEvent(event, touchAdmin);
        // The event is passed on to normal dispatch whatever VehicleSelector does with it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VehicleSelector.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        VehicleSelector.storePageState();
    }

    // ---- called by the game's JS ----

    /** The game's setup: its region, then the ad SDK with the advertising id once it is known. */
    public static void setupPromotions(String maxKey, String devId, String region, String consent, String extra, String channel) {
        EngineFactory.cty = region;
        EngineFactory.flag = true;
        // The lambda runs once: with "" if no id arrives within 10 seconds, on the main thread
        // after a fetch, and on the current thread when the stored id is used.
        AdvertisingIdFetcher.getAdvertisingId(activity, adId -> gear.setupPromotions(activity, maxKey, devId, adId, region, consent, extra, channel));
    }

    public static void launchPromo(String slotId) {
        // slotId arrives from JS as a string, and a non-numeric value throws NumberFormatException
        // here.
        gear.launchPromo(activity, Long.parseLong(slotId));
    }

    public static void initMetrics(String appToken, String countryCode, String fbAppId) {
        VehicleSelector.initMetrics(activity, appToken, countryCode, fbAppId);
    }

    public static void askNotificationPermission() {
        VehicleSelector.askNotificationPermission(activity);
    }

    public static void alertGameMessage() {
        // cty stays "" until setupPromotions has run.
        VehicleSelector.alertGameMessage(activity, EngineFactory.cty);
    }

    public static void customizeAppAction() {
        VehicleSelector.customizeAppAction(activity, EngineFactory.cty);
    }

    public static void requestReview() {
        ReviewHelper.requestReview(activity);
    }

    public static void openPage(String url) {
        activity.startActivity(new Intent(activity, Demagnetised.class).putExtra("url", url));
    }
}
