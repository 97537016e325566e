package ru.jalsara;

import android.graphics.Color;
import android.view.Window;

import unnamed.SystemBarsConfig;

/**
 * Lets the window draw behind transparent system bars. The screen keeps its content below them by
 * fitting the system window insets.
 */
public final class EdgeToEdgeSetup {
    private EdgeToEdgeSetup() {
    }

    public static void enable(SystemBarsConfig config) {
        Window window = config.activity.getWindow();
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
