package unnamed

/** Stand-in for the toolkit's refresher: refresh returns COROUTINE_SUSPENDED while it waits, then resumes continuation. */
fun interface Refresher {
    fun refresh(continuation: Continuation): Any?
}
