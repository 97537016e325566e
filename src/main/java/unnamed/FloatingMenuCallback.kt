package unnamed

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

/**
 * Stand-in for the toolkit's floating toolbar callback: the action mode's calls go to the
 * MenuCallbacks, and destroying the mode closes their session.
 */
class FloatingMenuCallback(val callbacks: MenuCallbacks) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean =
        callbacks.onCreateMenu.invoke(menu) as Boolean

    // The menu is filled once, in onCreateActionMode.
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean =
        callbacks.onItemClick.invoke(item) as Boolean

    override fun onDestroyActionMode(mode: ActionMode?) {
        callbacks.session.close()
    }

    // The menu floats over the whole view.
    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect) {
        outRect.set(0, 0, callbacks.view.width, callbacks.view.height)
    }
}
