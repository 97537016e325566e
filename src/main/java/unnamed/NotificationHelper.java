/*
 * Static wrappers over single Android calls. createChannel builds a notification channel with a
 * fixed id and name at IMPORTANCE_LOW. The other helpers turn off its badge, set its description,
 * or set a StaticLayout.Builder's justification mode.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.RemoteAction;
import android.text.StaticLayout;

public abstract class NotificationHelper {
    public static void acceptAction(Object it) {
        // Only casts, so a non-null argument that is not a RemoteAction throws ClassCastException.
        RemoteAction remoteAction = (RemoteAction) it;
    }

    public static NotificationChannel createChannel() {
        return new NotificationChannel("astro_notification_channel", "Свет Светил", NotificationManager.IMPORTANCE_LOW);
    }

    public static void disableBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static void prepareChannel() {
    }

    public static void setChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Фоновое уведомление приложения");
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }
}
