package unnamed;

import android.app.Notification;

/**
 * Stand-in for NotificationCompat's API 31 call.
 */
public final class Api31Helper {
    private Api31Helper() {
    }

    /** The action runs without unlocking the device first. */
    public static void applyAuthenticationRequired(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }
}
