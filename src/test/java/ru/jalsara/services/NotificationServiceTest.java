/*
 * Tests NotificationService directly. Each test builds the service with a first intent, then sends
 * further intents through onStartCommand. It checks notification 1001, the stored
 * notifications_enabled flag, and whether the service stopped itself. The fields share the test
 * application, so the flag each test writes is the one the service reads.
 */
package ru.jalsara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import ru.jalsara.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final SharedPreferences prefs = app.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE);

    private static Intent intent(String action, String text) {
        return new Intent(action).putExtra("notification_text", text);
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void startPostsOngoingForegroundNotificationWithStopAction() {
        // A null action counts as a start: the service goes into the foreground with the intent's
        // text.
        NotificationService service = Robolectric.buildService(NotificationService.class, intent(null, "Луна растёт"))
                .create().startCommand(0, 1).get();

        assertEquals(1001, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, service.getForegroundServiceType());
        Notification n = shadowOf(manager).getNotification(1001);
        // The ongoing bit is tested by mask, because other flag bits may be set as well.
        assertNotEquals(0, n.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals("astro_notification_channel", n.getChannelId());
        assertEquals("Свет Светил", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Луна растёт", text(n));
        // The content intent must open MainActivity, and the single action's intent must reach the
        // service with the stop action.
        ShadowPendingIntent content = shadowOf(n.contentIntent);
        assertTrue(content.isActivity());
        assertEquals(MainActivity.class.getName(), content.getSavedIntent().getComponent().getClassName());

        assertEquals(1, n.actions.length);
        assertEquals("Остановить", n.actions[0].title.toString());
        assertEquals("ru.jalsara", n.actions[0].getIcon().getResPackage());
        ShadowPendingIntent stop = shadowOf(n.actions[0].actionIntent);
        assertTrue(stop.isService());
        assertEquals("ru.jalsara.STOP_NOTIFICATION", stop.getSavedIntent().getAction());
    }

    @Test
    public void updateReplacesTextWhileEnabledAndStopsOtherwise() {
        NotificationService service = Robolectric.buildService(NotificationService.class, intent(null, "до"))
                .create().startCommand(0, 1).get();

        // commit writes synchronously, so the service sees the new flag on the very next command.
        prefs.edit().putBoolean("notifications_enabled", true).commit();
        service.onStartCommand(intent("ru.jalsara.UPDATE_NOTIFICATION", "после"), 0, 2);
        assertEquals("после", text(shadowOf(manager).getNotification(1001)));
        assertFalse(shadowOf(service).isStoppedBySelf());

        prefs.edit().putBoolean("notifications_enabled", false).commit();
        // Once disabled, the same UPDATE action stops the service and removes the notification
        // instead of replacing its text.
        service.onStartCommand(intent("ru.jalsara.UPDATE_NOTIFICATION", "поздно"), 0, 3);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(manager).getNotification(1001));
    }

    @Test
    public void stopStoresFalseBroadcastsAndCancels() {
        // The flag must be true before the build, so that the first UPDATE command posts the
        // notification this test needs.
        prefs.edit().putBoolean("notifications_enabled", true).commit();
        // Posted by UPDATE, not in the foreground: only the cancel can remove it.
        NotificationService service = Robolectric.buildService(NotificationService.class,
                intent("ru.jalsara.UPDATE_NOTIFICATION", "текст")).create().startCommand(0, 1).get();
        assertEquals(1, shadowOf(manager).size());

        service.onStartCommand(new Intent("ru.jalsara.STOP_NOTIFICATION"), 0, 2);

        // Reading with a default of true makes the check fail if the key were absent, so it proves
        // false was stored.
        assertFalse(prefs.getBoolean("notifications_enabled", true));
        // The stop broadcast must be the first broadcast the app sent in this test.
        assertEquals("ru.jalsara.ACTION_NOTIFICATION_STOPPED",
                shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertNull(shadowOf(manager).getNotification(1001));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
