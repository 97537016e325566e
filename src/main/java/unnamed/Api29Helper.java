package unnamed;

import android.app.Notification;

/**
 * Stand-in for NotificationCompat's API 29 calls.
 */
public final class Api29Helper {
    private Api29Helper() {
    }

    /** The action is not a contextual one. */
    public static void applyContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    /** No timeout: the notification stays until cancelled. */
    public static void applyTimeout(Notification.Builder builder) {
        builder.setTimeoutAfter(0);
    }

    /** No category. */
    public static void applyCategory(Notification.Builder builder) {
        builder.setCategory(null);
    }
}
