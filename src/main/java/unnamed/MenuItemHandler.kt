package unnamed

import android.view.Menu
import android.view.MenuItem

/**
 * Stand-in for the toolkit's text toolbar menu lambdas. Kind 0 is given the Menu and adds the
 * menu's titles, each with its index as id. Kind 1 is given the chosen MenuItem, runs the menu's
 * action with its id and finishes the action mode.
 */
class MenuItemHandler(val state: ActionModeState, val menu: ActionModeMenu, val kind: Int) : NodeAction {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> menu.titles.forEachIndexed { index, title -> (value as Menu).add(Menu.NONE, index, index, title) }
            else -> {
                menu.onItemClick.invoke((value as MenuItem).itemId)
                state.mode?.finish()
            }
        }
        return true
    }
}
