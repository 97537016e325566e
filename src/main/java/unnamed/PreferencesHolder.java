/*
 * Keeps the SharedPreferences it is given in one final field and adds no logic of its own.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Holds the notification preferences (notification_prefs).
 */
public final class PreferencesHolder {
    public final SharedPreferences prefs;

    public PreferencesHolder(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
