package unnamed

/** Stand-in for the toolkit's toolbar host: the receiver type of ActionModeContinuation's bodies. */
interface ToolbarHost
