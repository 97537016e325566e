/*
 * Gathers the API 26 builder calls. One makes a builder already bound to one fixed channel and one
 * wraps a bitmap as an adaptive icon. The rest set channel, shortcut, badge, group-alert and
 * visibility options on a builder made elsewhere.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

/**
 * Stand-in for NotificationCompat's API 26 calls; the notification goes to channel astro_notification_channel.
 */
public final class BuilderHelper {
    private BuilderHelper() {
    }

    public static Notification.Builder createBuilder(Context context) {
        // This channel id and the one in applyChannelId must stay equal, or a builder's channel
        // would change after creation.
        return new Notification.Builder(context, "astro_notification_channel");
    }

    public static Icon createIconFromBitmap(Bitmap bitmap) {
        // The bitmap becomes an adaptive icon, so the launcher's shape mask applies to it.
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static void applyChannelId(Notification.Builder builder) {
        builder.setChannelId("astro_notification_channel");
    }

    /** No shortcut. */
    public static void applyShortcut(Notification.Builder builder) {
        builder.setShortcutId(null);
    }

    /** No badge icon on the launcher. */
    public static void applyBadgeIconType(Notification.Builder builder) {
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    /** Every notification of a group alerts. */
    public static void applyGroupAlert(Notification.Builder builder) {
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    public static void applyVisibility(Notification.Builder builder) {
        // Private visibility hides the notification's content on a secure lock screen.
        builder.setVisibility(Notification.VISIBILITY_PRIVATE);
    }
}
