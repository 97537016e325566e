package unnamed;

import android.graphics.drawable.Icon;
import android.net.Uri;

/**
 * Stand-in for IconCompat's API 30 call: an adaptive bitmap icon read from a content uri.
 */
public final class UriIconHelper {
    private UriIconHelper() {
    }

    public static Icon fromUri(Uri uri) {
        return Icon.createWithAdaptiveBitmapContentUri(uri);
    }
}
