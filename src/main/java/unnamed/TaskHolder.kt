package unnamed

/** Stand-in for the toolkit's holder of a task. */
class TaskHolder(val task: Any?)
