package unnamed

import android.view.ActionMode

/**
 * Stand-in for the toolkit's posted show of the floating menu (kind 0): it starts the action mode
 * on the state's view and keeps it in the state. When the view gives no mode the session is
 * closed, so a coroutine waiting on it ends.
 */
class ShowMenuRunnable(
    val state: ActionModeState,
    val callbacks: MenuCallbacks,
    val session: MenuSession,
    val kind: Int,
) : Runnable {
    override fun run() {
        val mode = state.view.startActionMode(FloatingMenuCallback(callbacks), ActionMode.TYPE_FLOATING)
        if (mode == null) {
            session.close()
        } else {
            state.mode = mode
        }
    }
}
