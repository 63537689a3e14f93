/*
 * Connects the Cocos2dx activity to Java-side services. It forwards game resume and pause to the
 * JavaScript side on the GL thread, records analytics events through
 * EngineFactory.submitSingleRecord and flushes them with transmitBatchedEntries. It also asks for
 * the notification permission and reacts to the answer, and turns each touch gesture into one
 * record. Touch handling keeps the current gesture in static maps and lists that every call
 * shares, so one record holds one gesture only when events arrive as down, moves, then up or
 * cancel. askNotificationPermission and onRequestPermissionsResult are linked by
 * REQUEST_CODE_FOR_AWARD.
 */
package com.evlavio.engine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evlavio.merge.cars.MetricsStarter;
import com.evlavio.merge.cars.Predictively;
import com.evlavio.merge.cars.RegionExtras;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;

public class VehicleSelector {

    /**
     * Fields of the gesture in progress. It is filled on down and up, sent on up, and emptied on
     * up or cancel.
     */
    private static HashMap<String, String> touchInfos = new HashMap<>();
    /**
     * Raw X positions of every move event, kept index-aligned with moveListY. Both lists are
     * turned into JSON arrays on up and emptied on up or cancel.
     */
    private static List<Integer> moveListX = new ArrayList<>();
    private static List<Integer> moveListY = new ArrayList<>();

    /**
     * Only the request code used by askNotificationPermission is handled. An empty grantResults
     * array (an interrupted request) is logged as a denial. Only a grant of the first permission
     * goes on to schedule the message for EngineFactory.cty.
     */
    public static void onRequestPermissionsResult(Cocos2dxActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case VehicleSelector.REQUEST_CODE_FOR_AWARD: {
                if (grantResults.length <= 0) {
                    EngineFactory.submitSingleRecord("deny_award_message", null);
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EngineFactory.submitSingleRecord("grant_award_message", null);
                    alertGameMessage(activity, EngineFactory.cty);
                } else {
                    EngineFactory.submitSingleRecord("deny_award_message", null);
                }
                break;
            }
        }
    }

    /**
     * Request code that ties the notification permission request to its result callback.
     */
    public static final int REQUEST_CODE_FOR_AWARD = 1247;

    //Base64解码
    public static String decode64(String str) {
        // NO_PADDING and NO_WRAP match encode64, so text encoded there decodes here; the bytes are
        // read as UTF-8.
        byte[] bytes = Base64.decode(str, Base64.NO_PADDING | Base64.NO_WRAP);
        String result = new String(bytes, StandardCharsets.UTF_8);
        return result;
    }

    //Base64编码
    public static String encode64(String str) {
        // Output has no line breaks and no trailing padding; for example "ab" encodes to "YWI"
        // instead of "YWI=".
        return Base64.encodeToString(str.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public static void initMetrics(Cocos2dxActivity activity, String appToken, String countryCode, String fbAppId) {
        // MetricsStarter is posted to the UI thread, so initMetrics can be called from the GL
        // thread.
        activity.runOnUiThread(new MetricsStarter(activity, appToken, countryCode, fbAppId));
    }

    public static void askNotificationPermission(Cocos2dxActivity activity) {
        // The runtime notification permission exists only from API 33. On older versions, or when
        // it is already granted (0 is PERMISSION_GRANTED), nothing is asked and nothing is logged.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
            ActivityCompat.requestPermissions(activity, new String[] {
                    Manifest.permission.POST_NOTIFICATIONS
            }, REQUEST_CODE_FOR_AWARD);
            EngineFactory.submitSingleRecord("u_ask_notification_permission", null);
        }
    }

    public static void alertGameMessage(Cocos2dxActivity activity, String region) {
        // Logging and scheduling run on the GL thread; any exception is printed and swallowed so
        // it cannot end the render thread.
        activity.runOnGLThread(() -> {
            try {
                EngineFactory.submitSingleRecord("show_award_message", null);
                RegionExtras.scheduleNotification(activity, region);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void cocosGameResumed(Cocos2dxActivity activity) {
        activity.runOnGLThread(() -> {
            // JavaScript is evaluated on the GL thread, as a script made of the prefix from
            // Predictively.Demagnetised followed by the call.
            Cocos2dxJavascriptJavaBridge.evalString(Predictively.Demagnetised() + "callMaker.cocosGameResumed()");
        });

        // When EngineFactory.flag is set, the resume records go out at once; otherwise the same
        // records are built and flushed three seconds later.
        if (EngineFactory.flag) {

            // Each resume sends two MaintainSignalInterval records, one tagged ChartPathwayJourney
            // "1" and one without it, each reading Predictively.Wreckage afresh, and then flushes
            // the batch.
            HashMap<String, String> dualData = new HashMap<String, String>();
            dualData.put("IndicatePortalSpot", Predictively.Wreckage());
            dualData.put("ChartPathwayJourney", "1");
            EngineFactory.submitSingleRecord("MaintainSignalInterval", dualData);

            HashMap<String, String> singleData = new HashMap<String, String>();
            singleData.put("IndicatePortalSpot", Predictively.Wreckage());
            EngineFactory.submitSingleRecord("MaintainSignalInterval", singleData);
            EngineFactory.transmitBatchedEntries();

        } else {
            // Handler() binds to the calling thread's Looper, so this path must be called on a
            // thread that has one, such as the UI thread.
            new Handler().postDelayed(() -> {
                HashMap<String, String> dualData = new HashMap<String, String>();
                dualData.put("IndicatePortalSpot", Predictively.Wreckage());
                dualData.put("ChartPathwayJourney", "1");
                EngineFactory.submitSingleRecord("MaintainSignalInterval", dualData);

                HashMap<String, String> singleData = new HashMap<String, String>();
                singleData.put("IndicatePortalSpot", Predictively.Wreckage());
                EngineFactory.submitSingleRecord("MaintainSignalInterval", singleData);
                EngineFactory.transmitBatchedEntries();
            }, 3 * 1000); // Delay for 3 seconds
        }
    }

    public static void cocosGamePaused(Cocos2dxActivity activity, long startTime) {
        activity.runOnGLThread(() -> {
            Cocos2dxJavascriptJavaBridge.evalString(Predictively.Demagnetised() + "callMaker.cocosGamePaused()");
        });

        HashMap<String, String> dualData = new HashMap<String, String>();
        // Elapsed time is measured from the caller's startTime; for example, startTime 10000 with
        // a current time of 25000 gives SpecifyIntervalBorders "15000".
        long time = System.currentTimeMillis() - startTime;
        dualData.put("SpecifyIntervalBorders", String.valueOf(time));
        dualData.put("IndicatePortalSpot", Predictively.Wreckage());
        dualData.put("ChartPathwayJourney", "1");
        // As on resume, the exit event is sent twice, with and without ChartPathwayJourney. Unlike
        // resume, no flush happens here; storePageState or the next resume calls
        // transmitBatchedEntries.
        EngineFactory.submitSingleRecord("RecordExitInstant", dualData);

        HashMap<String, String> singleData = new HashMap<String, String>();
        singleData.put("SpecifyIntervalBorders", String.valueOf(time));
        singleData.put("IndicatePortalSpot", Predictively.Wreckage());
        EngineFactory.submitSingleRecord("RecordExitInstant", singleData);
    }

    public static void customizeAppAction(Cocos2dxActivity activity, String region) {
        // Shortcut setup runs on the GL thread, and exceptions are printed and swallowed.
        activity.runOnGLThread(() -> {
            try {
                RegionExtras.setupShortcuts(activity, region);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void dispatchTouchEvent(MotionEvent event, boolean touch_admin) {
        // When touch_admin is false nothing is recorded, and any partial gesture state stays as it
        // was.
        if (!touch_admin) {
            return;
        }

        // getAction is compared without masking, so pointer down and up events of extra fingers,
        // whose action carries a pointer index, match no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw coordinates are screen-absolute and the cast truncates them toward zero; for
                // example, 540.7 is stored as "540".
                int px = (int) event.getRawX();
                int py = (int) event.getRawY();
                touchInfos.put("adx", Integer.toString(px));
                touchInfos.put("ady", Integer.toString(py));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int px = (int) event.getRawX();
                int py = (int) event.getRawY();
                // Every move sample is appended, so the lists grow with the length of the gesture
                // until up or cancel.
                moveListX.add(px);
                moveListY.add(py);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The move path becomes JSON arrays: moves at (10,20) and (12,25) give amx
                // "[10,12]" and amy "[20,25]", and a tap with no moves gives "[]".
                String amx = (new JSONArray(moveListX)).toString();
                String amy = (new JSONArray(moveListY)).toString();
                touchInfos.put("amx", amx);
                touchInfos.put("amy", amy);

                int px = (int) event.getRawX();
                int py = (int) event.getRawY();
                touchInfos.put("aux", Integer.toString(px));
                touchInfos.put("auy", Integer.toString(py));
                touchInfos.put("timestamp", "" + System.currentTimeMillis());
                int pointerIndex = event.getActionIndex();
                touchInfos.put("touch_deviceId", "" + event.getDeviceId());
                touchInfos.put("touch_source", "" + event.getSource());
                touchInfos.put("touch_size", "" + event.getSize());
                touchInfos.put("touch_pressure", "" + event.getPressure());
                touchInfos.put("touch_orientation", "" + event.getOrientation());
                // The device queries share one try block. If any of them throws, inputdevice_id
                // becomes "Error" and the fields already written stay in the record.
                try {
                    touchInfos.put("tool_type", "" + event.getToolType(pointerIndex));
                    touchInfos.put("major", "" + event.getTouchMajor(pointerIndex));
                    touchInfos.put("minor", "" + event.getTouchMinor(pointerIndex));

                    InputDevice inputDevice = event.getDevice();
                    // A null device gives "NULL" and skips the device, key map and axis fields.
                    if (inputDevice == null) {
                        touchInfos.put("inputdevice_id", "NULL");
                    } else {
                        touchInfos.put("inputdevice_id", String.format("%s;%d;%s;%d;%d",
                                inputDevice.getName(), inputDevice.getId(), inputDevice.getDescriptor(), inputDevice.getVendorId(), inputDevice.getProductId()));
                        touchInfos.put("inputdevice_info", String.format("%d;%d",
                                inputDevice.getSources(), inputDevice.getKeyboardType()));

                        KeyCharacterMap keyCharacterMap = inputDevice.getKeyCharacterMap();
                        if (keyCharacterMap == null) {
                            touchInfos.put("key_character_info", "NULL");
                        } else {
                            touchInfos.put("key_character_info", String.format("%d;%d;%d",
                                    keyCharacterMap.getKeyboardType(), keyCharacterMap.getModifierBehavior(), keyCharacterMap.describeContents()));
                        }

                        InputDevice.MotionRange motionRange25 = inputDevice.getMotionRange(MotionEvent.AXIS_TOUCH_MAJOR);
                        InputDevice.MotionRange motionRange26 = inputDevice.getMotionRange(MotionEvent.AXIS_TOUCH_MINOR);
                        InputDevice.MotionRange motionRange27 = inputDevice.getMotionRange(MotionEvent.AXIS_SIZE);
                        InputDevice.MotionRange motionRange28 = inputDevice.getMotionRange(MotionEvent.AXIS_PRESSURE);
                        InputDevice.MotionRange motionRange29 = inputDevice.getMotionRange(MotionEvent.AXIS_ORIENTATION);

                        // An axis the device does not report gives -6 for both min and max, so
                        // each of the five axes always fills two slots of axis_info.
                        float valueTemp1 = motionRange25 == null ? -6 : motionRange25.getMin();
                        float valueTemp2 = motionRange25 == null ? -6 : motionRange25.getMax();

                        float valueTemp3 = motionRange26 == null ? -6 : motionRange26.getMin();
                        float valueTemp4 = motionRange26 == null ? -6 : motionRange26.getMax();

                        float valueTemp5 = motionRange27 == null ? -6 : motionRange27.getMin();
                        float valueTemp6 = motionRange27 == null ? -6 : motionRange27.getMax();

                        float valueTemp7 = motionRange28 == null ? -6 : motionRange28.getMin();
                        float valueTemp8 = motionRange28 == null ? -6 : motionRange28.getMax();

                        float valueTemp9 = motionRange29 == null ? -6 : motionRange29.getMin();
                        float valueTemp10 = motionRange29 == null ? -6 : motionRange29.getMax();

                        // The ten values are min and max for touch major, touch minor, size,
                        // pressure and orientation, in that order, each with two decimals.
                        touchInfos.put("axis_info", String.format("%.2f;%.2f;%.2f;%.2f;%.2f;%.2f;%.2f;%.2f;%.2f;%.2f",
                                valueTemp1, valueTemp2, valueTemp3, valueTemp4, valueTemp5, valueTemp6, valueTemp7, valueTemp8, valueTemp9, valueTemp10));
                    }
                } catch (Exception e) {
                    touchInfos.put("inputdevice_id", "Error");
                }

                // The record is sent before the shared state is cleared, so the next gesture
                // starts empty.
                EngineFactory.submitSingleRecord("u_on_touch", touchInfos);

                moveListX.clear();
                moveListY.clear();
                touchInfos.clear();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture is dropped without sending a record.
                moveListX.clear();
                moveListY.clear();
                touchInfos.clear();
                break;
            }
        }
    }

    public static void storePageState() {
        // Flushes the queued records without adding a new one.
        EngineFactory.transmitBatchedEntries();
    }

    /**
     * Contract for a promotions provider: setupPromotions receives identifier, region, consent,
     * extra and channel strings, and launchPromo is called with a numeric slot id.
     */
    public interface Gear {
        void launchPromo(Cocos2dxActivity activity, long slotId);

        void setupPromotions(Cocos2dxActivity activity, String maxKey, String devId, String adId, String region, String consent, String extra, String channel);
    }
}
