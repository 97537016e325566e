package unnamed

/** Stand-in for the toolkit's posted clean-up task: kind 3 finishes the state's action mode, if any. */
class TaskRunnable(val kind: Int, val state: ActionModeState) : Runnable {
    override fun run() {
        state.mode?.finish()
    }
}
