package com.evlavio.merge.cars;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Lets showNotification be posted with a delay; the activity stays referenced until run.
 * groundsNotice carries the region.
 */
public final class NotificationTask implements Runnable {
    public final Cocos2dxActivity activity;
    public final String groundsNotice;

    public NotificationTask(Cocos2dxActivity activity, String groundsNotice) {
        this.activity = activity;
        this.groundsNotice = groundsNotice;
    }

    @Override
    public final void run() {
        NotificationHelper.showNotification(activity, groundsNotice);
    }
}
