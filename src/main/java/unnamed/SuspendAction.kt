package unnamed

/** Stand-in for a suspending action that a task runs. */
interface SuspendAction {
    suspend fun execute()
}
