package unnamed;

import android.app.Notification;

/**
 * Stand-in for NotificationCompat's API 37 calls, which SDK 35 lacks: they leave the builder as it is.
 */
public final class Api37Helper {
    private Api37Helper() {
    }

    public static void applyPriority(Notification.Action.Builder builder) {
    }

    public static void applyFlags(Notification.Action.Builder builder) {
    }
}
