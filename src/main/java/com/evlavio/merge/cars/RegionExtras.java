/*
 * A thin static front that passes the activity or context, with a region string, straight on to
 * NotificationHelper. It covers the game message notification and the app shortcuts.
 */
package com.evlavio.merge.cars;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's region-dependent extras: the game message notification and the app shortcuts.
 */
public abstract class RegionExtras {

    public static void scheduleNotification(Cocos2dxActivity activity, String region) {
        NotificationHelper.scheduleNotification(activity, region);
    }

    public static void setupShortcuts(Context context, String region) {
        NotificationHelper.setupShortcuts(context, region);
    }
}
