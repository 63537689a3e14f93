package com.evlavio.merge.cars;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.evlavio.engine.R;
import com.evlavio.engine.VehicleSelector;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static helpers; manager and builder are replaced on every showNotification call.
 */
public abstract class NotificationHelper {

    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static NotificationManager manager;
    public static Notification.Builder builder;

    /**
     * On API 33+ without POST_NOTIFICATIONS this only requests the permission (request code 1247)
     * and returns, so nothing is posted until a later call after the grant.
     */
    public static void showNotification(Cocos2dxActivity activity, String region) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, VehicleSelector.REQUEST_CODE_FOR_AWARD);
                return;
            }
        }
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(activity);
        //适配Android 8及以上版本必须添加一个Channel属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //渠道ID
            String NOTIFICATION_CHANNEL_ID = "1";
            // 渠道名称
            String NOTIFICATION_CHANNEL_NAME = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
            // 创建渠道设置相关属性
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

            // A channel's sound, lights and vibration are fixed once channel "1" exists on a
            // device; changing these settings has no effect there unless the channel id changes.
            notificationChannel.setSound(null, null);//不播放声音
            notificationChannel.setShowBadge(true);//是否在 Launcher 的图标右上角展示小红点
            notificationChannel.enableLights(true);//是否开启指示灯
            notificationChannel.enableVibration(true);//是否允许震动
            //通过该 manager 对象创建通知渠道
            manager.createNotificationChannel(notificationChannel);
            //注意 setChannelId() 是 Notification.Builder 中的方法，而不是 NotificationCompat.Builder 中的方法
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }
        // The game_message layout must contain lay_home, tv_title, tv_desc and tv_btn.
        RemoteViews content = new RemoteViews(activity.getPackageName(), R.layout.game_message);
        Intent homeIntent = new Intent(activity, activity.getClass());
        homeIntent.putExtra("action", "ACTION_APP_ACTION");
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent homePendingIntent;
        // API 31+ requires an explicit mutability flag. Request code 1 with FLAG_UPDATE_CURRENT
        // makes each call reuse the same PendingIntent and replace its extras.
        if (Build.VERSION.SDK_INT >= 31) {
            homePendingIntent = PendingIntent.getActivity(activity, 1, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            homePendingIntent = PendingIntent.getActivity(activity, 1, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        content.setOnClickPendingIntent(R.id.lay_home, homePendingIntent);
        // Stays empty when the lookup fails, so the title shows blank.
        String name = "";
        try {
            PackageManager pm = activity.getPackageManager();
            name = pm.getApplicationLabel(pm.getApplicationInfo(activity.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        content.setTextViewText(R.id.tv_title, name);
        // Matching ignores case; any other region, null included, gets the gb text.
        if ("ID".equalsIgnoreCase(region)) {
            content.setTextViewText(R.id.tv_desc, activity.getString(R.string.game_message_id));
        } else if ("BR".equalsIgnoreCase(region)) {
            content.setTextViewText(R.id.tv_desc, activity.getString(R.string.game_message_br));
        } else {
            content.setTextViewText(R.id.tv_desc, activity.getString(R.string.game_message_gb));
        }
        content.setTextViewText(R.id.tv_btn, activity.getString(R.string.message_action_text));
        //自定义视图
        builder.setContent(content);
        builder.setContent(content);
        // Stays 0 when the lookup fails.
        int icon = 0;
        try {
            String mPackageName = activity.getPackageName();
            ApplicationInfo mApplicationInfo = activity.getPackageManager().getApplicationInfo(mPackageName, 0);
            icon = mApplicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        builder.setSmallIcon(icon);//设置通知小图标
        builder.setAutoCancel(false);//点击后不自动取消Notification
        builder.setOngoing(true);//常驻通知，一直展示
        // On API 26+ sound, lights, vibration and priority come from the channel, so these builder
        // settings only matter below that.
        builder.setDefaults(Notification.DEFAULT_ALL); // 设置全部属性 声音 灯光 震动
        builder.setPriority(Notification.PRIORITY_DEFAULT);//消息优先级，优先级高的会靠前显示
        builder.setSound(null, null);//不播放声音
        Notification notification = builder.build();
        // Assignment replaces every flag the builder set; ongoing plus no-clear keeps the
        // notification through swipe and clear-all.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        // Fixed id 1, so repeated calls update one notification instead of stacking.
        manager.notify(1, notification);
    }

    /**
     * On API 33+ posting waits 5 seconds on the main looper, and the activity is held until then;
     * below 33 it runs immediately on the caller's thread.
     */
    public static void scheduleNotification(final Cocos2dxActivity activity, String region) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            handler.postDelayed(new NotificationTask(activity, region), 5000);
        } else {
            showNotification(activity, region);
        }
    }

    /**
     * Needs API 25; below that nothing happens. Each call replaces the whole dynamic set. Intents
     * target context.getClass(), so context must be the activity itself.
     */
    public static void setupShortcuts(final Context context, String region) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            try {
                String timer_title = "";
                String drawable_for_turn_id = "";
                String disassemble_title = "";
                int drawable_get_id = 0;
                String get_shortcut_id = "";
                // Only the middle shortcut's id depends on region; the other two keep fixed ids.
                if ("ID".equalsIgnoreCase(region)) {
                    timer_title = context.getString(R.string.app_timer_id);
                    drawable_for_turn_id = context.getString(R.string.app_get_id);
                    disassemble_title = context.getString(R.string.app_delete_id);
                    drawable_get_id = R.drawable.drawable_get_id;
                    get_shortcut_id = "drawable_get_id";
                } else if ("BR".equalsIgnoreCase(region)) {
                    timer_title = context.getString(R.string.app_timer_br);
                    drawable_for_turn_id = context.getString(R.string.app_get_br);
                    disassemble_title = context.getString(R.string.app_delete_br);
                    drawable_get_id = R.drawable.drawable_get_br;
                    get_shortcut_id = "drawable_get_br";
                } else {
                    timer_title = context.getString(R.string.app_timer_gb);
                    drawable_for_turn_id = context.getString(R.string.app_get_gb);
                    disassemble_title = context.getString(R.string.app_delete_gb);
                    drawable_get_id = R.drawable.drawable_get_gb;
                    get_shortcut_id = "drawable_get_gb";
                }
                ArrayList<ShortcutInfoCompat> shortcutInfoList = new ArrayList<>();
                // All three share rank 0, so their relative order is left to the system.
                shortcutInfoList.add(new ShortcutInfoCompat.Builder(context, "drawable_timer")
                        .setShortLabel(timer_title)
                        .setIcon(IconCompat.createWithResource(context, R.drawable.drawable_timer))
                        .setIntent(new Intent(Intent.ACTION_MAIN, null, context, context.getClass()))
                        .setRank(0)
                        .build());
                shortcutInfoList.add(new ShortcutInfoCompat.Builder(context, get_shortcut_id)
                        .setShortLabel(drawable_for_turn_id)
                        .setIcon(IconCompat.createWithResource(context, drawable_get_id))
                        .setIntent(new Intent(Intent.ACTION_MAIN, null, context, context.getClass()))
                        .setRank(0)
                        .build());
                shortcutInfoList.add(new ShortcutInfoCompat.Builder(context, "drawable_delete")
                        .setShortLabel(disassemble_title)
                        .setIcon(IconCompat.createWithResource(context, R.drawable.drawable_delete))
                        .setIntent(new Intent(Intent.ACTION_MAIN, null, context, context.getClass()))
                        .setRank(0)
                        .build());
                // Any failure here, including missing resources or shortcut rate limits, is
                // swallowed silently.
                ShortcutManagerCompat.setDynamicShortcuts(context, shortcutInfoList);
            } catch (Exception e) {
            }
        }
    }
}
