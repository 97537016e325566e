package unnamed;

import android.app.Notification;

/**
 * Stand-in for NotificationCompat's API 36 call, which SDK 35 lacks: it leaves the builder as it is.
 */
public final class Api36Helper {
    private Api36Helper() {
    }

    public static void applyLiveUpdate(Notification.Builder builder) {
    }
}
