package unnamed;

import android.util.Log;

/**
 * Writes the toolkit's and the notification builder's warnings to the log.
 */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void reportUnsupported() {
        Log.w(TAG, "Person is not supported on this API level");
    }
}
