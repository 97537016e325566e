package unnamed

import android.view.ActionMode
import android.view.View

/**
 * Stand-in for the toolkit's floating text toolbar state: the view the menu is shown over, the
 * scope of its session, and the runnables and action mode of the menu being shown.
 */
class ActionModeState(val view: View, val scope: Job) : ToolbarHost {
    /** When set, it is given the menu callbacks and may return others to use instead. */
    var callbacksWrapper: NodeAction? = null
    var pendingRunnable: Runnable? = null
    var cleanupRunnable: Runnable? = null
    var mode: ActionMode? = null
}
