package unnamed;

import android.content.Context;

/**
 * Stand-in for a Kotlin lazy initializer: kind 11, the only kind, makes the notification preferences.
 */
public final class ContextFactory {
    public final int kind;
    public final Context context;

    public ContextFactory(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    public Object invoke() {
        return new PreferencesHolder(context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE));
    }
}
