package com.evlavio.merge.cars;

import static com.evlavio.merge.cars.launch.Launcher.call;
import static com.evlavio.merge.cars.launch.Launcher.records;
import static com.evlavio.merge.cars.launch.Launcher.settle;
import static org.junit.Assert.assertEquals;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static List<Notification> posted(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void askThenGrantPostsTheGameMessage() throws Exception {
        AppActivity activity = Launcher.start();
        EngineFactory.cty = "BR";
        call("askNotificationPermission");
        assertEquals(1247, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(1247, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        settle(6000);
        assertEquals(1, records("u_ask_notification_permission").size());
        assertEquals(1, records("grant_award_message").size());
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("1", notification.getChannelId());
        View shown = notification.contentView.apply(activity, new FrameLayout(activity));
        assertEquals(activity.getString(R.string.app_name), ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.game_message_br), ((TextView) shown.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void denyPostsNothing() throws Exception {
        AppActivity activity = Launcher.start();
        call("askNotificationPermission");
        activity.onRequestPermissionsResult(1247, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        settle(6000);
        assertEquals(1, records("deny_award_message").size());
        assertTrue(posted(activity).isEmpty());
    }

    @Test
    public void shortcutsFollowTheRegion() throws Exception {
        AppActivity activity = Launcher.start();
        String[] regions = {"id", "BR", "US"};
        String[] middle = {"drawable_get_id", "drawable_get_br", "drawable_get_gb"};
        int[] timer = {R.string.app_timer_id, R.string.app_timer_br, R.string.app_timer_gb};
        for (int i = 0; i < regions.length; i++) {
            EngineFactory.cty = regions[i];
            call("customizeAppAction");
            settle(200);
            Map<String, String> labels = new HashMap<>();
            for (ShortcutInfoCompat shortcut : ShortcutManagerCompat.getDynamicShortcuts(activity)) {
                labels.put(shortcut.getId(), shortcut.getShortLabel().toString());
            }
            assertEquals(Set.of("drawable_timer", middle[i], "drawable_delete"), labels.keySet());
            assertEquals(activity.getString(timer[i]), labels.get("drawable_timer"));
        }
    }
}
