/*
 * Describes one notification action that stops something. Every field is fixed except the pending
 * intent passed in, so two instances differ only in what they fire.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import ru.jalsara.R;

/**
 * Stand-in for NotificationCompat.Action: the notification's stop action, titled «Остановить».
 */
public final class ActionCompat {
    public final IconCompat icon = IconCompat.createWithResource("ru.jalsara", R.drawable.ic_stop);
    public final CharSequence title = "Остановить";
    public final PendingIntent actionIntent;
    /**
     * Each instance gets its own empty extras bundle.
     */
    public final Bundle extras = new Bundle();
    public final boolean allowGeneratedReplies = true;
    public final boolean showsUserInterface = true;

    public ActionCompat(PendingIntent actionIntent) {
        this.actionIntent = actionIntent;
    }
}
