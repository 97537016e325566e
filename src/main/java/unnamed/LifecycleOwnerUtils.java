package unnamed;

import android.view.View;

/**
 * Finds the lifecycle owner that MainActivity sets as a tag, on a view or on its parents.
 */
public final class LifecycleOwnerUtils {
    public static final int TAG_ID = 2131034229;

    private LifecycleOwnerUtils() {
    }

    public static Object findLifecycleOwner(View view) {
        return findTag(view, TAG_ID);
    }

    /**
     * The tag under id on the view or the nearest parent view that has one, else null.
     */
    static Object findTag(View view, int id) {
        Object current = view;
        while (current instanceof View) {
            Object tag = ((View) current).getTag(id);
            if (tag != null) {
                return tag;
            }
            current = ((View) current).getParent();
        }
        return null;
    }
}
