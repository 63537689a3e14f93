/*
 * Robolectric tests of the notification permission and the region features. Asking uses request
 * code 1247. A grant posts the region's game message as notification 1 on channel "1" and records
 * it; a deny records only the deny and never asks again. customizeAppAction sets three dynamic
 * shortcuts whose middle one and timer label follow EngineFactory.cty. The helpers read the posted
 * notification's custom view and the shortcut labels back from Robolectric's shadows.
 */
package com.evlavio.merge.cars;

import static com.evlavio.merge.cars.launch.Launcher.call;
import static com.evlavio.merge.cars.launch.Launcher.records;
import static com.evlavio.merge.cars.launch.Launcher.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.evlavio.engine.EngineFactory;
import com.evlavio.engine.R;
import com.evlavio.merge.cars.launch.Launcher;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** The text of the game message posted as notification 1, or null before it is posted. */
    private static String gameMessage(AppActivity activity) {
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        if (notification == null) {
            return null;
        }
        // Inflates the notification's RemoteViews into a throwaway FrameLayout so the texts shown
        // on screen can be read. The title must be the app name on every read.
        View shown = notification.contentView.apply(activity, new FrameLayout(activity));
        assertEquals(activity.getString(R.string.app_name), ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        return ((TextView) shown.findViewById(R.id.tv_desc)).getText().toString();
    }

    private static Map<String, String> shortcuts(AppActivity activity) {
        Map<String, String> labels = new HashMap<>();
        // Maps each dynamic shortcut's id to its short label, so both the ids and the labels can
        // be compared.
        for (ShortcutInfoCompat shortcut : ShortcutManagerCompat.getDynamicShortcuts(activity)) {
            labels.put(shortcut.getId(), shortcut.getShortLabel().toString());
        }
        return labels;
    }

    @Test
    public void askThenGrantPostsTheGameMessage() throws Exception {
        AppActivity activity = Launcher.start();
        // Set before asking, so the message posted on grant is the one for region BR.
        EngineFactory.cty = "BR";
        call("askNotificationPermission");
        assertEquals(1247, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric grants nothing by itself, so the permission is granted on the shadow and the
        // result is delivered by hand, as the system dialog would.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(1247, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        Sdk.await(() -> gameMessage(activity) != null && records("grant_award_message").size() == 1);
        assertEquals(1, records("u_ask_notification_permission").size());
        assertEquals("1", shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1).getChannelId());
        assertEquals(activity.getString(R.string.game_message_br), gameMessage(activity));

        // The game's own call, once granted, posts the message for its region.
        EngineFactory.cty = "ID";
        // The permission is already granted, so this call posts at once, now for region ID.
        call("alertGameMessage");
        Sdk.await(() -> activity.getString(R.string.game_message_id).equals(gameMessage(activity)));
    }

    @Test
    public void denyPostsNothing() throws Exception {
        AppActivity activity = Launcher.start();
        call("askNotificationPermission");
        // Kept so the test can show later that no new permission request replaced it.
        Object asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(1247, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        Sdk.await(() -> records("deny_award_message").size() == 1);
        // A deny shows no message: none is recorded and the permission is not asked again.
        settle(1500);
        assertTrue(records("show_award_message").isEmpty());
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void shortcutsFollowTheRegion() throws Exception {
        AppActivity activity = Launcher.start();
        // Regions are paired by index with the expected middle shortcut id and timer label.
        // Lower-case "id" expects the id shortcut, and "US" expects the gb ones.
        String[] regions = {"id", "BR", "US"};
        String[] middle = {"drawable_get_id", "drawable_get_br", "drawable_get_gb"};
        int[] timer = {R.string.app_timer_id, R.string.app_timer_br, R.string.app_timer_gb};
        for (int i = 0; i < regions.length; i++) {
            EngineFactory.cty = regions[i];
            call("customizeAppAction");
            String region = middle[i];
            // Waits for this round's middle id, so the set left from the previous region is not
            // read.
            Sdk.await(() -> shortcuts(activity).containsKey(region));
            Map<String, String> labels = shortcuts(activity);
            // Exactly three ids each round: the timer and delete shortcuts keep their ids, and
            // only the middle one changes.
            assertEquals(Set.of("drawable_timer", middle[i], "drawable_delete"), labels.keySet());
            assertEquals(activity.getString(timer[i]), labels.get("drawable_timer"));
        }
    }
}
