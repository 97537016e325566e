/*
 * Wraps two API 28 calls: reading the resource package of an icon passed as an Object, and
 * clearing an action's semantic action.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

/**
 * Stand-in for NotificationCompat's API 28 calls.
 */
public final class Api28Helper {
    private Api28Helper() {
    }

    public static String getResPackage(Object icon) {
        // The argument must be a platform Icon, or the cast throws.
        return ((Icon) icon).getResPackage();
    }

    /** No semantic action. */
    public static void applySemantic(Notification.Action.Builder builder) {
        builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
    }
}
