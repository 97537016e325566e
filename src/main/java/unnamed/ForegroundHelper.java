package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Stand-in for ServiceCompat.startForeground: starts the service in the foreground with the type the manifest declares.
 */
public final class ForegroundHelper {
    private ForegroundHelper() {
    }

    public static void start(Service service, Notification notification) {
        service.startForeground(1001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
