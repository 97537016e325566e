package unnamed;

import android.view.ViewGroup;

/**
 * The layout parameters the content host is set with: it fills the window.
 */
public final class ComposeConstants {
    public static final ViewGroup.LayoutParams DEFAULT_LAYOUT_PARAMS =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private ComposeConstants() {
    }
}
