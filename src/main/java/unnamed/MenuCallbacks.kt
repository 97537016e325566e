package unnamed

import android.view.View

/**
 * Stand-in for the toolkit's text toolbar callbacks: the session the menu belongs to, the handler
 * that fills the menu, the handler of a chosen item, and the view the menu is shown over.
 */
class MenuCallbacks(
    val session: MenuSession,
    val onCreateMenu: MenuItemHandler,
    val onItemClick: MenuItemHandler,
    val view: View,
)
