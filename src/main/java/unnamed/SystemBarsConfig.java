package unnamed;

import android.app.Activity;

/**
 * The activity whose window edge-to-edge setup draws behind the system bars.
 */
public final class SystemBarsConfig {
    public final Activity activity;

    public SystemBarsConfig(Activity activity) {
        this.activity = activity;
    }
}
