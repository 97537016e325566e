package unnamed;

import android.view.View;

/**
 * Finds the saved state registry owner that MainActivity sets as a tag, on a view or on its parents.
 */
public final class SavedStateRegistryUtils {
    public static final int TAG_ID = 2131034232;

    private SavedStateRegistryUtils() {
    }

    public static Object findSavedStateRegistryOwner(View view) {
        return LifecycleOwnerUtils.findTag(view, TAG_ID);
    }
}
