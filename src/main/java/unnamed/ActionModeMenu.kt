package unnamed

/** Stand-in for the toolkit's text context menu: item titles and the action run with a chosen item's index. */
class ActionModeMenu(val titles: List<String>, val onItemClick: NodeAction)
