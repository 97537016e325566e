package unnamed;

import android.view.View;

/**
 * Finds the view model store owner that MainActivity sets as a tag, on a view or on its parents.
 */
public final class ViewModelStoreOwnerUtils {
    public static final int TAG_ID = 2131034233;

    private ViewModelStoreOwnerUtils() {
    }

    public static Object findViewModelStoreOwner(View view) {
        return LifecycleOwnerUtils.findTag(view, TAG_ID);
    }
}
