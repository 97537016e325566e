package unnamed

/** Stand-in for the coroutine runtime's scope functions. */
object ScopeFunctions {
    /**
     * Waits until work is done. The second argument is the caller's context, which these
     * stand-ins do not use.
     */
    @JvmStatic
    fun awaitWork(work: PendingWork, context: Any?, continuation: Continuation): Any? =
        work.finished.await(continuation)

    /**
     * Runs block with the caller's context as its scope and the caller as its completion, and
     * returns what the block returns (COROUTINE_SUSPENDED while it waits).
     */
    @JvmStatic
    fun withScope(block: Function2, continuation: Continuation): Any? =
        block.invoke(continuation.context, continuation)
}
