package unnamed

/** Stand-in for the toolkit's handle whose target holds the current PollState while it is awaited. */
class PollHandle(val target: MutableStateHolder) : ToolbarHost
